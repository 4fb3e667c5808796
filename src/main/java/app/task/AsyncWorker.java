package app.task;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.util.ThreadUtils;

public class AsyncWorker {

    private WorkCallback callback;

    private boolean cancelled = false;

    private static String TAG = "AsyncWorker";

    public AsyncWorker(WorkCallback callback) {
        this.callback = callback;
        if (callback == null) {
            throw new IllegalArgumentException("参数无效");
        }
    }

    // what: 1 = 执行完成, 2 = 执行出错
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (!cancelled) {
                        callback.onComplete();
                    }
                    break;
                case 2:
                    if (!cancelled) {
                        callback.onError((Exception) msg.obj);
                    }
                    break;
            }
        }
    };


    public static AsyncWorker start(WorkCallback callback) {
        AsyncWorker AsyncWorker = new AsyncWorker(callback);
        Log.i(TAG, "开始执行workUtil");
        AsyncWorker.execute(0L);
        return AsyncWorker;
    }

    public void execute(long delayMillis) {
        cancelled = false;
        ThreadUtils.executeOnPool(() -> doWork(delayMillis));
    }

    /**
     * Runs on the pool. Any Exception from the sleep or from doInBackground becomes message 2, but
     * an Error escapes and no message is sent.
     */
    private void doWork(long delayMillis) {
        Message message = new Message();
        try {
            if (delayMillis > 0) {
                Thread.sleep(delayMillis);
            }

            // Returning here posts no message, so neither onComplete nor onError fires.
            if (cancelled) {
                return;
            }
            callback.doInBackground();
            message.what = 1;
        } catch (Exception ex) {
            message.what = 2;
            message.obj = ex;
        }
        handler.sendMessage(message);
    }

    public interface WorkCallback {
        void doInBackground();

        void onComplete();

        void onError(Exception e);
    }
}
