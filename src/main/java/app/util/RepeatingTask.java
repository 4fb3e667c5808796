/*
 * Runs one TimerTask on its own Timer thread, first at once and then again each period in
 * milliseconds; cancel stops both the timer and the task.
 */
package app.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 重复执行的 TimerTask
 */
public class RepeatingTask {
    private TimerTask      task;
    private long period;
    private Timer          timer;

    public RepeatingTask(long p, TimerTask t) {
        task         = t;
        period = p;
        timer = new Timer();
    }

    public void start() {
        // 立即执行，并每隔一段时间执行一次
        try {
            // A second start, a start after cancel, or a period that is not positive makes
            // schedule throw, and the exception is only printed.
            timer.schedule(task, 0, period);
        } catch (Throwable p) {
            p.printStackTrace();
        }
    }

    public void cancel() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            if (task != null) {
                task.cancel();
            }
        } catch (Throwable p) {
            p.printStackTrace();
        }
    }
}
