package app.request;

/** The answer of a request: the data, or an error message. */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onError(String message);
}
