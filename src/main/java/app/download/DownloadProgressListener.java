/*
 * Callback that receives a download runner's progress as current and total byte counts.
 */
package app.download;

import download.core.DownloadRunnable;

/**
 * 描述：下载进度监听
 */
public interface DownloadProgressListener {
    void onProgressUpdate(DownloadRunnable runner, long currentBytes, long totalBytes);
}
