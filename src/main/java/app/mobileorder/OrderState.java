/*
 * Shared flags that decide when to post a single "open_confirm" event on the EventBus. startTimer
 * schedules a check that runs after one second and then every second. Each tick, unless paused,
 * calls checkOpenConfirm, which posts only when ready is set, any required wait is satisfied, the
 * order page is not showing, and no event has been posted since the last reset. Other classes
 * change the flags through the setters. reset clears them, pauses checking and cancels the timer
 * so that startTimer can start again.
 */
package app.mobileorder;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

import event.EventMessage;
import app.util.LogUtils;

public class OrderState {
    private String tag = OrderState.class.getSimpleName();
    private boolean ready;
    private boolean closed;
    private boolean confirmed;
    /**
     * Latches after the first post so the event goes out at most once per reset.
     */
    private boolean openCalled;
    private boolean showing;
    private boolean waitRequired;
    private boolean waitSatisfied; // 若 waitRequired 为 true，则需要等到 waitSatisfied 为 true，才能打开确认弹框
    private boolean pending;
    /**
     * isPendingOpen reports true only while pending is set and resolved is not.
     */
    private boolean resolved;
    private boolean started;
    private boolean paused;
    private boolean resultReady;
    private boolean hasError;
    private Timer timer;
    private TimerTask timerTask;

    // Prevent others from creating instances of the class
    private OrderState() {
    }

    // Holder idiom: the class loader creates the single instance
    private static class InstanceHolder {
        private static OrderState instance = new OrderState();

        private static OrderState get() {
            return instance;
        }
    }

    public static OrderState getInstance() {
        return InstanceHolder.get();
    }

    // 条件满足时只发送一次打开确认弹框的事件
    public void checkOpenConfirm() {
        // Example: ready=true, waitRequired=true and waitSatisfied=false makes each tick return
        // early. After setWaitSatisfied(true), the next tick posts, provided showing and
        // openCalled are false.
        if (ready && !paused) {
            // 若需要等待，但未等到，则退出，等待打开
            if (waitRequired && !waitSatisfied)
                return;
            // 若订购页面未显示，且未打开过确认弹框，则打开确认弹框
            if (!showing && !openCalled) {
                LogUtils.logWarn(tag, "mIsShowing: " + showing + ", mHasCalledOpen: " + openCalled);
                openCalled = true;
                EventBus.getDefault().post(new EventMessage("open_confirm"));
            }
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    /**
     * The started guard makes repeat calls no-ops until reset. The task runs on the Timer's own
     * thread, so the event is posted from that thread.
     */
    public void startTimer() {
        if (started)
            return;
        started = true;
        paused = false;
        timer = new Timer();
        timerTask = new StateCheckTask();
        timer.schedule(timerTask, 1000, 1000);
    }

    public boolean isPendingOpen() {
        return pending && !resolved;
    }

    public boolean isResultReady() {
        return resultReady;
    }

    public boolean hasError() {
        return hasError;
    }

    /**
     * resultReady and hasError are left untouched here.
     */
    public void reset() {
        ready = false;
        closed = false;
        showing = false;
        confirmed = false;
        openCalled = false;
        waitRequired = false;
        waitSatisfied = false;
        pending = false;
        resolved = false;
        started = false;
        // A paused state keeps any checks inert until startTimer or setPaused(false) runs.
        paused = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void clearShowing() {
        // Has the same effect as setShowing(false).
        if (showing)
            showing = false;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }

    public void setWaitSatisfied(boolean waitSatisfied) {
        this.waitSatisfied = waitSatisfied;
    }

    public void setResolved(boolean resolved) {
        this.resolved = resolved;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setWaitRequired(boolean waitRequired) {
        this.waitRequired = waitRequired;
    }

    public void setResultReady(boolean resultReady) {
        this.resultReady = resultReady;
    }

    public void setHasError(boolean hasError) {
        this.hasError = hasError;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * The catch keeps an exception from escaping the task, because an uncaught exception in a
     * TimerTask stops its Timer for good.
     */
    private class StateCheckTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (paused)
                    return;
                checkOpenConfirm();
            } catch (Throwable e) {
                LogUtils.logException(tag, "定时器运行出错", e);
            }
        }
    }
}
