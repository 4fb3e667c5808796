/*
 * Creates threads that set their own Android thread priority, from the value given to the
 * constructor, before running the task.
 */
package app.util;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public class PriorityThreadFactory implements ThreadFactory {
    private final int priority;

    /**
     * 构造函数
     *
     * @param priority 优先级
     */
    public PriorityThreadFactory(int priority) {
        this.priority = priority;
    }

    /**
     * 创建线程
     */
    @Override
    public Thread newThread(Runnable r) {
        // 优先级需在新线程内设置，否则会作用于调用方线程
        Thread thread = new Thread(() -> {
            try {
                // The priority is applied only when the new thread is not a daemon; a failure is
                // printed and the task still runs.
                if (!Thread.currentThread().isDaemon()) {
                    Process.setThreadPriority(priority);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            r.run();
        });
        return thread;
    }
}
