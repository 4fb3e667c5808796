package callback;

/** Progress and outcome of an upload. */
public interface UploadListener {
    void onProgress(int progress);

    void onSuccess();

    void onFailure();
}
