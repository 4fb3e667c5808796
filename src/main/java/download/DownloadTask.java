package download;

/**
 * A started download; cancel() drops its later events.
 */
public class DownloadTask<T> {
    private final String url;
    private final String path;
    private volatile boolean cancelled;

    public DownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
