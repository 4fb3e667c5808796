/*
 * Starts one HTTP download into a given path and turns the download manager's listener events into
 * DownloadCallback calls. The shared instance checks the URL, clears the target path and queues
 * the task with DownloadManager. Success, failure and progress then arrive through two anonymous
 * listeners. Progress becomes an integer from 0 to 100, and any Throwable raised while reporting
 * it is turned into onError2.
 */
package wallpaper.download;

import android.text.TextUtils;

import java.io.File;
import java.util.UUID;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import debug.DebugLogger;
import download.core.DownloadManager;
import download.core.DownloadRunnable;
import download.core.HttpCallManager;
import app.util.LogUtils;
import app.util.VideoFileUtils;

/**
 *  下载辅助类
 */
public class DownloadHelper {
    public static final String TAG = "DownloadHelper";

    /**
     * Holder idiom: INSTANCE is created when the holder class is first initialised, which happens
     * on the first getInstance call.
     */
    private static class SingletonHolder {
        private static DownloadHelper INSTANCE = new DownloadHelper();

        static DownloadHelper get() {
            return INSTANCE;
        }
    }

    public static DownloadHelper getInstance() {
        return SingletonHolder.get();
    }

    private DownloadHelper() {}

    /**
     * Delegates to HttpCallManager.cancelAll and takes no per-download handle, so it is not
     * limited to calls started here.
     */
    public void cancel() {
        HttpCallManager.cancelAll();
    }

    /**
     * Returns false with no callback when url or path is empty, and false plus onError2 for a
     * rejected URL. It returns true once the task is queued; true says nothing about the outcome.
     */
    public boolean download(String url, String path, final DownloadCallback callback) {
        LogUtils.logLocated("neil", TAG + " -> joinTask -> url -> " + url + " -> path ->" + path);
        DebugLogger.log(TAG + " -> joinTask -> url -> " + url + " -> path ->" + path);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            return false;
        }
        // Runs before the URL checks, so the target path is cleared even when the URL is then
        // rejected.
        VideoFileUtils.deleteRecursively(new File(path));
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            if (callback != null) {
                callback.onError2(new Exception("下载失败"));
            }
            return false;
        }
        // A URL containing a local storage path is rejected even when it has an http or https
        // scheme.
        if (url.contains("storage/emulated/")) {
            if (callback != null) {
                callback.onError2(new Exception("下载失败"));
            }
            return false;
        }
        DownloadListener downloadListener = new DownloadListener() {
            @Override
            public void onDownloadSuccess(DownloadRunnable task, File file) {
                LogUtils.logLocated("neil", TAG + " -> joinTask onDownloadSuccess");
                if (callback != null) {
                    // Passes the task's content length in bytes rather than a time, or 0 when no
                    // task is given.
                    callback.onSuccess(task != null ? task.getContentLength() : 0);
                }
            }

            @Override
            public void onDownloadFail(DownloadRunnable task, int errorCode, String errorMessage) {
                if (callback != null) {
                    // Only the message reaches the callback; errorCode is dropped.
                    callback.onError2(new Exception(errorMessage));
                }
            }
        };
        DownloadProgressListener progressListener = (task, completeSize, totalSize) -> {
            // Negative sizes are ignored with no report.
            if (completeSize < 0 || totalSize < 0) {
                return;
            }
            try {
                // An unknown (zero) total gives no percentage, so no progress is reported.
                if (totalSize == 0) {
                    return;
                }
                // Computed in floating point. With 5,000,000 total and 2,500,000 done:
                // 2,500,000 * 100 / 5,000,000 = 50.
                int progress = (int) (((float) completeSize) * 100f / totalSize);
                if (callback != null) {
                    callback.onProgress(progress);
                }
            } catch (Throwable e) {
                if (callback != null) {
                    callback.onError2(new Exception("下载失败"));
                }
                e.printStackTrace();
            }
        };
        DownloadManager.getInstance().downloadFile(
                path,
                UUID.randomUUID().toString(),
                url,
                false,
                downloadListener,
                progressListener);
        return true;
    }
}
