/*
 * Holds one process-wide scheduled executor, built lazily by getInstance with double-checked
 * locking, and runs tasks on it through execute. The pool keeps CPU count plus one core threads
 * named common-thread-1, common-thread-2 and so on. Rejected tasks go back to the same pool, and
 * any exception a finished task threw is printed. Submission errors are printed rather than passed
 * to the caller.
 */
package app.util;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 通用线程池
 */

public class CommonThreadPool {

    /**
     * Volatile so that a thread passing the unlocked null check never sees a partly constructed
     * instance.
     */
    private static volatile CommonThreadPool instance;
    private static final byte[] lock = new byte[0];
    //  数量
    private final int cpuCount;
    private final int poolSize;
    private ScheduledThreadPoolExecutor executor;
    private final String tagName;

    private CommonThreadPool() {

        tagName = this.getClass().getSimpleName();

        cpuCount = Runtime.getRuntime().availableProcessors();
        // For example, 8 available processors give 9 core threads.
        poolSize = cpuCount + 1;

        executor = new ScheduledThreadPoolExecutor(poolSize, new ThreadFactory() {
            private final AtomicInteger counter = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, new StringBuffer("common-thread-").append(counter.getAndIncrement()).toString());
            }
        }, (runnable, pool) -> runRejectedTask(runnable, pool)) {

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                // 取出已完成 Future 中的异常
                if (t == null && r instanceof Future<?>) {
                    try {
                        Future<?> future = (Future<?>) r;
                        if (future.isDone())
                            future.get();
                    } catch (CancellationException ce) {
                        t = ce;
                    } catch (ExecutionException ee) {
                        t = ee.getCause();
                    } catch (InterruptedException ie) {
                        // get() on a done Future does not block, but if it is interrupted the
                        // interrupt flag is restored so the worker thread still sees it.
                        Thread.currentThread().interrupt(); // ignore/reset
                    }
                }
                if (t != null)
                    t.printStackTrace();
            }
        };

    }

    /**
     * 单例
     */
    public static CommonThreadPool getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new CommonThreadPool();
                }
            }
        }
        return instance;
    }

    /**
     * 任务被拒绝时重新提交到线程池
     */
    private static void runRejectedTask(Runnable runnable, ThreadPoolExecutor pool) {
        pool.execute(runnable);
    }

    /**
     * 放入一个线程
     */
    public void execute(Runnable command) {
        try {
            executor.execute(command);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
