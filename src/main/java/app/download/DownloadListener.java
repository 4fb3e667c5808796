/*
 * Callback contract reporting a download runner's outcome: the saved file on success, or an error
 * code and message on failure.
 */
package app.download;

import java.io.File;

import download.core.DownloadRunnable;

/**
 * 描述：下载监听
 */
public interface DownloadListener {

    void onDownloadSuccess(DownloadRunnable runner, File saveFile);

    void onDownloadFail(DownloadRunnable runner, int errorCode, String errorMsg);
}
