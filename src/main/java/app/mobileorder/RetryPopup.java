/*
 * Singleton retry popup for the order flow. showPopup builds the popup hidden on the given
 * activity and restarts a timer that, after 15 s and then every 5 s, sends message 1 to a Handler.
 * handleMessage calls retryIfIdle, which shows the popup only while the user has not confirmed and
 * no confirm dialog is up. It also requires that the popup is not stopped or already visible and
 * at least intervalMillis has passed since the last show. Retry reloads through
 * MobileOrderManager; close and back tell the manager the page closed and stop the timers.
 */
package app.mobileorder;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;

import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;

import event.EventMessage;
import popup.CenterPopup;
import common.ActivityGuard;
import common.KeyboardUtils;
import app.ui.BaseController;
import app.ui.MobileConfirmDialog;
import app.util.ActivityUtils;
import app.util.LogUtils;

public class RetryPopup extends BaseController implements View.OnClickListener, DialogInterface.OnKeyListener, Handler.Callback {
    private CenterPopup popup;
    private Activity activity;
    /**
     * Created in startTimer with the caller's Looper, so showPopup must run on the main thread for
     * the popup to be shown there.
     */
    private Handler handler; // 将定时任务切换到主线程执行
    private Timer timer;
    private TimerTask timerTask;
    private String tag = RetryPopup.class.getSimpleName();
    /**
     * Minimum gap in milliseconds between two shows of the popup; it can be changed with
     * setIntervalMillis.
     */
    private int intervalMillis = 10000;
    private boolean running;
    private boolean stopped;
    /**
     * Starts at 0, so the first eligible check always passes the rate limit.
     */
    private long lastShowTime;
    private int popupStyle;

    @Override
    public boolean handleMessage(Message msg) {
        // 若页面失效，则忽略后续任务
        if (ActivityGuard.isInvalid(activity))
            return false;
        switch (msg.what) {
            case 1:
                retryIfIdle();
                break;
        }
        return false;
    }

    private void dismissAndReset() {
        // The manager is notified first, then the timers stop; stopTimers already dismisses the
        // popup, so the extra dismiss does nothing.
        MobileOrderManager.getInstance().notifyPageClose();
        stopTimers();
        dismissPopup();
    }

    public static RetryPopup getInstance() {
        return InstanceHolder.get();
    }

    private void startTimer() {
        running = true;
        stopped = false;
        this.handler = new Handler(this);
        timer = new Timer();
        timerTask = new RetryTask();
        // Delay 15000 ms, period 5000 ms, so the first retry check comes 15 s after showPopup.
        timer.schedule(timerTask, 15000, 5000);
    }

    public void dismissPopup() {
        try {
            if (popup != null && popup.isShowing()) {
                popup.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void showPopup(Activity activity, int popupStyle) {
        this.activity = activity;
        this.popupStyle = popupStyle;
        if (popup != null) {
            dismissPopup();
        }
        popup = new CenterPopup(this.activity, R.layout.pop_retry, Gravity.CENTER, false, true);
        popup.setOnKeyListener(this);
        // The popup is built and then hidden at once; only retryIfIdle shows it later.
        popup.dismiss();
        ImageView iv_close = popup.findView(com.nordedor.xiu.R.id.iv_close);
        TextView tv_retry = popup.findView(R.id.tv_retry);
        iv_close.setOnClickListener(this);
        tv_retry.setOnClickListener(this);
        // Stopping first means only one timer runs, and stopped is cleared again by startTimer.
        stopTimers();
        startTimer();
    }

    public void stopTimers() {
        dismissPopup();
        running = false;
        stopped = true;
        // Clearing running and the handler stops RetryTask from delivering further messages.
        handler = null;
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public void setIntervalMillis(int millis) {
        intervalMillis = millis;
    }

    public void retryIfIdle() {
        boolean userConfirmed = OrderState.getInstance().isConfirmed();
        boolean isDialogShowing = MobileConfirmDialog.getInstance().isShowing();
        // 用户已确认、确认弹框正在显示、已停止、重试弹框已显示或页面结束时，不弹出重试弹框
        if (userConfirmed || isDialogShowing || stopped || popup.isShowing() || activity.isFinishing())
            return;
        // 限制重试弹框的打开频率
        long openSpan = System.currentTimeMillis() - lastShowTime;
        // Example with intervalMillis 10000: a show at 20 s skips the ticks at 25 s (5000 ms
        // since). At 30 s, 10000 is not below the limit, so the popup shows again if it was
        // closed.
        if (openSpan < intervalMillis)
            return;
        // 隐藏进度框，并打开重试弹框
        EventBus.getDefault().post(new EventMessage("hide_progress"));
        lastShowTime = System.currentTimeMillis();
        popup.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.nordedor.xiu.R.id.iv_close) {
            // Resets soft input to pan and hides the keyboard before closing, so the keyboard does
            // not stay over the page.
            ActivityUtils.setSoftInputAdjustPan(activity);
            KeyboardUtils.hide(GlobalApp.getAppContext(), activity);
            dismissAndReset();
        } else if (id == R.id.tv_retry) {
            // Retry marks the result ready, shows progress, asks the manager to reload, and
            // dismisses only the popup. The timers keep running.
            OrderState.getInstance().setResultReady(true);
            MobileOrderManager.getInstance().showProgressDialog();
            MobileOrderManager.getInstance().handleEvent("load");
            dismissPopup();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dismissAndReset();
        }
        // Returning true consumes every key, not only back.
        return true;
    }

    // Prevent others from creating instances of the class
    private RetryPopup() {
    }

    // Holder idiom: the class loader creates the single instance
    private static class InstanceHolder {
        private static RetryPopup instance = new RetryPopup();

        private static RetryPopup get() {
            return instance;
        }
    }

    /**
     * Runs on the Timer thread and only sends message 1; the popup is handled on the Handler's
     * thread.
     */
    private class RetryTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (running && !stopped) {
                    LogUtils.logWarn("RetryTimerTask", running + "," + stopped);
                    handler.sendEmptyMessage(1);
                }
            } catch (Throwable e) {
                LogUtils.logException(tag, "定时器运行出错", e);
            }
        }
    }

}
