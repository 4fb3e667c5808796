package download;

/**
 * Events of one download started through downloader.Downloader. Progress is reported only when
 * enabled, at most once per interval (ms).
 */
public abstract class DownloadCallback<T> {
    private boolean progressEnabled;
    private int progressInterval;

    public DownloadCallback<T> enableProgress(boolean enabled, int intervalMs) {
        this.progressEnabled = enabled;
        this.progressInterval = intervalMs;
        return this;
    }

    public boolean isProgressEnabled() {
        return progressEnabled;
    }

    public int getProgressInterval() {
        return progressInterval;
    }

    public void onStart() {
    }

    /** total and current are byte counts. */
    public void onProgress(long total, long current) {
    }

    public abstract void onSuccess(T result);

    public void onError(Throwable ex, int code, String message) {
    }
}
