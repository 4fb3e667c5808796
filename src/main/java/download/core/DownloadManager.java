/*
 * Queues file downloads on a single worker thread and relays each outcome to the caller's
 * listeners on the main thread. downloadFile wraps each request in a DownloadRunnable that reports
 * to this manager's own internal listeners. Those listeners remove the task from the static tasks
 * list and from both listener maps, then post the caller's callback through a main-looper Handler.
 * The tasks list also serves as the lock and as the duplicate check for tag and URL pairs. Call
 * initExecutor() before any download, because downloadFile uses the executor without a null check.
 */
package download.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.download.DownloadListener;
import app.download.DownloadProgressListener;
import debug.DebugLogger;
import app.util.LogUtils;
import app.util.StringUtils;

public class DownloadManager {
    public static final String TAG = "DownloadManager";

    /**
     * Caller callbacks keyed by task. An entry exists only when downloadFile got a non-null
     * listener.
     */
    private Map<DownloadRunnable, DownloadListener> listenerMap = new ConcurrentHashMap<>();
    private Map<DownloadRunnable, DownloadProgressListener> progressMap = new ConcurrentHashMap<>();
    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadListener downloadingListener = new DownloadListener() {
        @Override
        public void onDownloadFail(DownloadRunnable task, int errorType, String message) {
            LogUtils.logLocated("robin", TAG + " -> onDownloadFail");
            final DownloadListener listener = listenerMap.remove(task);
            progressMap.remove(task);
            synchronized (tasks){
                tasks.remove(task);
            }
            if (listener != null) {
                handler.post(() -> {
                    listener.onDownloadFail(task,errorType,message);
                });
            }
        }

        @Override
        public void onDownloadSuccess(DownloadRunnable task, File file) {
            LogUtils.logLocated("robin", TAG + " -> onDownloadSuccess");
            final DownloadListener listener = listenerMap.remove(task);
            progressMap.remove(task);
            synchronized (tasks){
                tasks.remove(task);
            }
            if (listener != null) {
                handler.post(() -> {
                    LogUtils.logLocated("robin", " -> downloadingListener.onDownloadSuccess");
                    listener.onDownloadSuccess(task,file);
                });
            }
        }
    };

    /**
     * Given to every request. It runs on the worker thread for each buffer written and forwards to
     * dispatchProgress.
     */
    private DownloadProgressListener progressListener = (task, curr, max) ->
            dispatchProgress(task, curr, max);

    /**
     * Reads the caller's listener on the worker thread and posts one main-thread message per
     * update. An update that arrives after the task has finished finds no entry and is dropped.
     */
    private void dispatchProgress(final DownloadRunnable task, final long currSize, final long maxSize) {
        DownloadProgressListener listener = progressMap.get(task);
        if (listener != null) {
            handler.post(() -> {
                notifyProgress(listener, task, currSize, maxSize);
            });
        }
    }
    private static void notifyProgress(DownloadProgressListener l, DownloadRunnable task, long currSize, long maxSize) {
        l.onProgressUpdate(task,currSize, maxSize);
    }

    private static DownloadManager instance;
    /**
     * The static tasks list is created here rather than at its declaration, so downloadFile and
     * isDownloading see null until this has run once.
     */
    public static DownloadManager getInstance(){
        if(instance == null){
            instance = new DownloadManager();
        }
        if(tasks == null){
            tasks = new ArrayList<>();
                }
        return instance;
    }


    private DownloadExecutor downloadExecutor;
    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
    private static List<DownloadRunnable> tasks;


    /**
     * Rejection handler. If the pool is still running, it discards the oldest waiting task and
     * submits the rejected one in its place; a shut-down pool drops it.
     */
    private static void submitSafely(Runnable r, ThreadPoolExecutor executor) {
        try {
            if (!executor.isShutdown()) {
                executor.getQueue().poll();
                executor.submit(r);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new Thread(r, "task" + counter.getAndIncrement());
        }
    };

    public void downloadFile(String path, String tag, String urlString, boolean singleFlag, DownloadListener listener, DownloadProgressListener progressListener) {
        synchronized (tasks){
            if (!TextUtils.isEmpty(urlString) && !TextUtils.isEmpty(path) ) {
                boolean downloading = isDownloading(tag, urlString.trim());
                if (downloading) {
                    return;
                }
                //移除空格
                String url = urlString.trim();
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return;
                }
                LogUtils.logLocated("robin", TAG + " -> downloadFile -> url: " + url + " -> path ->" + path);
                DebugLogger.log(TAG + " -> downloadFile -> url: " + url + " -> path ->" + path);
                File file = new File(path);
                // The request carries this manager's listeners rather than the caller's, so
                // cleanup happens before the caller is told.
                DownloadRequest request = new DownloadRequest(tag, url, file, this.downloadingListener, this.progressListener);
                DownloadRunnable task = new DownloadRunnable(request);
                // The task is added before execute, so a second call with the same pair made while
                // this one waits in the queue is refused as a duplicate.
                tasks.add(task);
                if (listener != null) {
                    LogUtils.logLocated("robin", TAG + " -> mDowndloadingMap.put");
                    listenerMap.put(task, listener);
                }

                if (progressListener != null) {
                    LogUtils.logLocated("robin", TAG + " -> mProgressMap.put");
                    progressMap.put(task, progressListener);
                }
                downloadExecutor.getExecutor().execute(task);
            }


        }

    }
    /**
     * Each call builds a new pool over the one shared queue field and replaces downloadExecutor.
     */
    public synchronized void initExecutor() {
        try {
            RejectedExecutionHandler handler = (rejectedHandler, executor) -> submitSafely(rejectedHandler, executor);
            // One core thread, one maximum thread and an unbounded FIFO queue make tasks run one
            // at a time in submission order.
            ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, queue, threadFactory, handler);
            downloadExecutor = new DownloadExecutor.Builder()
                    .setExecutor(executor)
                    .build();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A blank tag always reports false, so downloads without a tag are never treated as
     * duplicates. Otherwise both tag and URL must match exactly.
     */
    public boolean isDownloading(String tag, String url) {
        if(StringUtils.isBlank(tag)){

            return false;
        }
        for (DownloadRunnable task : tasks) {
            DownloadRequest request = task.getTask();
            if(tag.equals(request.getTag())){
                if(url.equals(request.getUrl())){
                    return true;
                }
            }
        }
        return false;
    }

}
