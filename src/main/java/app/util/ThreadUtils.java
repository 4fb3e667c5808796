/*
 * Holds three shared executors as static state: a cached thread pool for independent background
 * work, a single-thread executor that runs tasks in submission order, and a Handler bound to the
 * main Looper for delayed work on the UI thread. The static block creates all three, and each
 * method recreates its own executor if it is still null. Every call swallows its exceptions.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程工具类
 * 提供启动非主线程和启动主线程方法。
 * 执行耗时操作请务必不要使用主线程
 */
public class ThreadUtils {

    private static ExecutorService cachedExecutor;
    private static ExecutorService singleExecutor;
    private static Handler mainHandler;

    static {
        try {
            // 有缓存的非主线程池, 适用于执行持续不断到来的异步任务
            cachedExecutor     = Executors.newCachedThreadPool(new PriorityThreadFactory(Process.THREAD_PRIORITY_DEFAULT));
            // 单线程顺序执行, 队列最多容纳 24 个任务
            singleExecutor     = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(24));
            //定义一个Handler,并获取主线程Looper
            mainHandler        = new Handler(Looper.getMainLooper());
        } catch (Throwable e) { }
    }

    /**
     * 清空消息队列
     */
    public static void cancelDelayed() {
        try {
            if (mainHandler != null) {
                LogUtils.logLocated("neil", " -> cancelExecuteDelayed");
                // A null token removes every pending callback and message on the shared main
                // handler, including tasks posted through postDelayed by any caller.
                mainHandler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 在缓存线程池中执行任务
     *
     * @param r
     */
    public static void executeOnPool(Runnable r) {
        try {
            if (cachedExecutor == null) {
                cachedExecutor = Executors.newCachedThreadPool(new PriorityThreadFactory(Process.THREAD_PRIORITY_DEFAULT));
            }
            cachedExecutor.execute(r);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    /**
     * 消息延迟
     *
     * @param r     Runnable类型
     * @param delay 延时时间
     */
    public static void postDelayed(Runnable r, long delay) {
        try {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
            mainHandler.postDelayed(r, delay);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 串行任务队列
     *
     * @param r
     */
    public static void executeSerial(Runnable r) {
        try {
            if (singleExecutor == null) {
                singleExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(24));
            }
            // With one task running and 24 queued, the next execute throws
            // RejectedExecutionException, which is caught without a log, so that 26th task is
            // dropped silently.
            singleExecutor.execute(r);
        } catch (Throwable e) {
        }

    }

    public static boolean isMainThread() {
        String mainThreadName = "main";
        // Compares only the thread name, so any thread named "main", in any letter case, counts as
        // the main thread.
        return Thread.currentThread().getName().equalsIgnoreCase(mainThreadName);
    }

    public static boolean sleepQuietly(long ms) {
        // Returns false instead of throwing if the sleep is interrupted or ms is negative.
        try {
            // 毫秒为单位
            Thread.sleep(ms);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
