/*
 * Bundles one download's tag, URL, target file and the listeners that a DownloadRunnable reports
 * to; nothing changes after construction. The tag also keys the HTTP call in HttpCallManager.
 * DownloadRunnable counts down the latch after each attempt when one is present.
 */
package download.core;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;

import java.io.File;
import java.util.concurrent.CountDownLatch;

public class DownloadRequest {
    private String tag;
    private String url;
    private File file;
    private DownloadListener listener;
    private DownloadProgressListener progressListener;
    private CountDownLatch latch;

    public DownloadRequest(String tag, String Url, File file, DownloadListener listener, DownloadProgressListener progressListener) {
        this.tag = tag;
        this.url = Url;
        this.file = file;
        this.listener = listener;
        this.progressListener = progressListener;
    }

    public String getTag() {
        return tag;
    }

    public CountDownLatch getLatch() {
        return latch;
    }

    public DownloadProgressListener getProgressListener() {
        return progressListener;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public File getFile() {
        return file;
    }

    public String getUrl() {
        return url;
    }
}
