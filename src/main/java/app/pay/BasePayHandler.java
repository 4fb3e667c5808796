/*
 * Shared state and redirect logic for the pay handlers. Subclasses set activity, mainMeal and
 * orderScene in their constructors and implement pay. After a failed or cancelled payment, a
 * subclass checks shouldShowRecDialog and, if it holds, calls gotoRec instead of reporting to its
 * callback.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;

import callback.ResultCallback2;

import com.nordedor.xiu.R;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.WebPayRecActivity;
import com.galmevio.client.ui.view.WebPayRecDialog;

import app.core.RuntimeConfig;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

/**
 * 描述：支付功能的抽象基类
 */
public abstract class BasePayHandler {

    public static final String TAG = "BasePayHandler";

    protected Activity activity;

    protected boolean mainMeal;

    protected int orderScene;

    protected boolean shouldShowRecDialog() {
        // The checks short-circuit in order, so refreshRecDate, which can clear stored flags and
        // store a new date, runs only for a live activity on the main plan.
        return !ActivityUtils.isActivityInvalid(activity) && mainMeal && WebPayHelper.refreshRecDate() && PrefsStore.getInstance().getBoolean("enable_rec_meal");
    }

    protected void gotoRec(int payType) {
        try {
            int retryCount = RuntimeConfig.getInstance().getRetryCount();
            // A retry count of exactly 2 shows the dialog in place. Any other count opens the
            // recommendation activity, and only that path reaches the log line.
            if (retryCount == 2) {
                WebPayRecDialog dialog = new WebPayRecDialog(activity);
                dialog.show();
                return;
            } else {
                Intent intent = new Intent(activity, WebPayRecActivity.class);
                intent.putExtra("webpay_order_scene", EnumWebPayOrderScene.取消互联网主套餐支付.getValue());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            LogUtils.logLocated(TAG, "gotoRec -> payType: " + payType);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    public abstract void pay(String orderInfo, ResultCallback2<Integer> callback);
}
