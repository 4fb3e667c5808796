package downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.util.UUID;

import app.download.DownloadListener;
import download.core.DownloadRunnable;
import download.DownloadCallback;
import download.DownloadTask;
import download.core.DownloadManager;

/**
 * Downloads a URL to a file through the shared DownloadManager queue and reports to a
 * DownloadCallback on the main thread.
 */
public class Downloader {
    private static boolean executorReady;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask<File> download(String url, String path, DownloadCallback<File> callback) {
        DownloadTask<File> task = new DownloadTask<>(url, path);
        synchronized (Downloader.class) {
            if (!executorReady) {
                DownloadManager.getInstance().initExecutor();
                executorReady = true;
            }
        }
        if (url == null || !url.trim().startsWith("http")) {
            post(task, () -> callback.onError(new IllegalArgumentException("bad url: " + url), -1, "下载失败"));
            return task;
        }
        post(task, callback::onStart);
        final long[] lastProgress = {0};
        DownloadManager.getInstance().downloadFile(path, UUID.randomUUID().toString(), url, false, new DownloadListener() {
            @Override
            public void onDownloadSuccess(DownloadRunnable runner, File saveFile) {
                post(task, () -> callback.onSuccess(saveFile));
            }

            @Override
            public void onDownloadFail(DownloadRunnable runner, int errorCode, String errorMsg) {
                post(task, () -> callback.onError(new Exception(errorMsg), errorCode, errorMsg));
            }
        }, (runner, current, total) -> {
            long now = SystemClock.uptimeMillis();
            if (callback.isProgressEnabled() && (current >= total || now - lastProgress[0] >= callback.getProgressInterval())) {
                lastProgress[0] = now;
                post(task, () -> callback.onProgress(total, current));
            }
        });
        return task;
    }

    private void post(DownloadTask<File> task, Runnable r) {
        mainHandler.post(() -> {
            if (!task.isCancelled()) {
                r.run();
            }
        });
    }
}
