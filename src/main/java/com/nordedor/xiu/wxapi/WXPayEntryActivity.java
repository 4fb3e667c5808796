/*
 * Receives the outcome of a WeChat payment: the WeChat SDK reads the launch or new intent in
 * handleIntent and calls back onResp. onResp reads the order origin from preferences and branches:
 * success refreshes the user profile and marks VIP, while an error or any other non-success code
 * opens a recommendation screen or notifies listeners. The error case also reports the order
 * status on a pool thread. Results spread through event bus posts, preference flags and logs. The
 * activity finishes after onResp unless the in-place dialog is open, whose dismissal finishes it
 * instead.
 */
package com.nordedor.xiu.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import biz.BizInterface;
import app.bridge.ContextBridge;
import com.jess.arms.integration.EventBusManager;
import com.jess.arms.di.component.AppComponent;
import app.core.RingSetManager;
import app.core.RuntimeConfig;
import app.di.DaggerWechatPayComponent;
import event.FinishEvent;
import event.LoginResultEvent;
import app.event.PaySuccessEvent;
import event.WatchAdEvent;
import app.log.LogReporter;
import app.pay.WebPayHelper;
import prefs.SpUtils;
import app.task.AsyncWorker;
import app.webpay.di.WechatPayView;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.app.webpay.wechat.WechatPayEntryPresenter;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.UpdateOrderStatusReq;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.ui.activity.WebPayRecActivity;
import com.galmevio.client.ui.view.WebPayRecDialog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.util.ThreadUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

public class WXPayEntryActivity extends BaseActivity<WechatPayEntryPresenter> implements WechatPayView, IWXAPIEventHandler {


    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    /**
     * Set in onResp from the "order_from" preference before any pay handler runs; handlePayCancel,
     * handlePayFailure and handlePaySuccess read these two fields, so those handlers depend on
     * onResp having set them first.
     */
    private int orderFrom;
    private boolean orderFromNotRingtone;
    /**
     * Set only when showPayRecDialog shows the in-place dialog; onResp then skips finish() and
     * leaves closing to the dialog's dismiss listener.
     */
    private boolean recDialogShowing;

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        try {
            String wechatAppId = "YOUR_WECHAT_APP_ID";
            api = WXAPIFactory.createWXAPI(this, wechatAppId);
            // If creating the API or parsing the intent throws, the error is only printed and
            // onResp is not reached, so nothing here finishes the activity.
            api.handleIntent(getIntent(), this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_wx_pay_entry;
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerWechatPayComponent.builder()
                .appComponent(appComponent)
                .module(this)
                .build()
                .inject(this);
    }

    /**
     * Returns false at once for a user already marked welfared or when a stored order scene is
     * above -1. Otherwise all five checks must pass; because of short-circuiting, refreshRecDate
     * runs only when neither video nor debug mode is on.
     */
    protected boolean shouldShowRecDialog() {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null && user.isHas_welfared()) {
            return false;
        }
        if (PrefsStore.getInstance().getInt("webpay_order_scene") > -1) {
            return false;
        }
        return !RuntimeConfig.getInstance().isVideoMode()
                && !RuntimeConfig.getInstance().isDebugMode()
                && WebPayHelper.refreshRecDate()
                && !WebPayHelper.isAlipayInstalled()
                && PrefsStore.getInstance().getBoolean("enable_rec_meal");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears VIP mode on every destroy, whatever the payment outcome was.
        RuntimeConfig.getInstance().setVipMode(false);
    }

    @Override
    public void onError(Throwable throwable) {
        WechatPayView.super.onError(throwable);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            // Keeps getIntent() in step with the newest delivery before the SDK parses it.
            setIntent(intent);
            api.handleIntent(intent, this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.logLocated(TAG, "onReq -> req: " + (req != null ? req.toString() : ""));
    }

    /**
     * Logs the same order properties as logPayResult but without a pay status or failure reason.
     */
    private void logUserAction(String action) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        UserActionLogSaveReq req = new UserActionLogSaveReq(action)
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.微信.getValue())
                .buildProperties("order_scene", EnumWebPayOrderScene.订购互联网主套餐.getValue());
        LogReporter.getInstance().saveUserActionLog(req);
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logLocated(TAG, "onResp -> resp: " + (resp != null ? JSON.toJSONString(resp) : ""));
        if (resp != null) {
            // Only pay responses are handled; any other type, or a null response, drops straight
            // to the finish check below.
            if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                orderFrom = PrefsStore.getInstance().getInt("order_from");
                // Example: if order_from equals the 设铃声 value, this is false and the handlers call
                // RingSetManager instead of posting events.
                orderFromNotRingtone = (orderFrom != EnumOrderFrom.设铃声.getValue());
                boolean shouldFinish = true;
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    logPayResult(1, "");
                    // Runs on a background worker, so the stored user may still be stale when
                    // handlePaySuccess fires.
                    refreshUserInfo();
                    PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
                    handlePaySuccess();
                } else if (resp.errCode != BaseResp.ErrCode.ERR_COMM) {
                    // cancelled or any code other than a payment error
                    logUserAction("pay_page_close");
                    if (shouldShowRecDialog()) {
                        showPayRecDialog();
                    } else {
                        handlePayCancel();
                    }
                    // In debug mode this branch skips the FinishEvent; the success and error
                    // branches always post it.
                    shouldFinish = !RuntimeConfig.getInstance().isDebugMode();
                } else {
                    // Example: with errStr "timeout" and ERR_COMM (-1) the reason is
                    // "timeout[-1]"; a null errStr gives "null[-1]".
                    logPayResult(2, resp.errStr + "["  + resp.errCode + "]");
                    if (shouldShowRecDialog()) {
                        showPayRecDialog();
                    } else {
                        // The failed charge is logged only when no recommendation is shown.
                        LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
                        handlePayFailure();
                    }
                    // The order status is reported whether or not a recommendation is shown.
                    int orderId = PrefsStore.getInstance().getInt("order_id");
                    updateOrderStatusAsync(orderId, resp.errCode, resp.errStr);
                }
                if (shouldFinish) {
                    EventBusManager.getInstance().post(new FinishEvent());
                }
            }
        }
        // Reached for every response, so the activity closes unless showPayRecDialog opened the
        // in-place dialog.
        if (!recDialogShowing) {
            finish();
        }
    }

    protected void showPayRecDialog() {
        try {
            // A retry count of exactly 2 shows the dialog here; any other count launches
            // WebPayRecActivity, and this activity still finishes because recDialogShowing stays
            // false.
            if (RuntimeConfig.getInstance().getRetryCount() == 2) {
                WebPayRecDialog dialog = new WebPayRecDialog(this);
                dialog.setOnDismissListener(d -> finish());
                dialog.show();
                // Set only after show() returns; if show throws, the catch leaves the flag false
                // and onResp finishes the activity.
                recDialogShowing = true;
            } else {
                Intent intent = new Intent(this, WebPayRecActivity.class);
                intent.putExtra("webpay_order_scene", EnumWebPayOrderScene.取消互联网主套餐支付.getValue());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void updateOrderStatusAsync(int orderId, int errCode, String errStr) {
        ThreadUtils.executeOnPool(() -> {
            updateOrderStatus(orderId, errCode, errStr);
        });
    }

    /**
     * In debug mode nothing happens: no event, callback or preference flag.
     */
    private void handlePayCancel() {
        if (RuntimeConfig.getInstance().isDebugMode()) {
            return;
        }
        if (orderFromNotRingtone) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        if (PrefsStore.getInstance().getBoolean("enable_rec_meal")) {
            PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        }
    }

    private void handlePayFailure() {
        if (orderFromNotRingtone) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        // Outside video mode with the enable flag set, the recommendation is queued; otherwise VIP
        // opening is marked unavailable and any queued recommendation is cleared.
        if (!RuntimeConfig.getInstance().isVideoMode() && PrefsStore.getInstance().getBoolean("enable_rec_meal")) {
            PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        } else {
            PrefsStore.getInstance().putBoolean("can_not_open_vip", true);
            PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        }
        // Recorded on every failure path, whichever branch ran above.
        PrefsStore.getInstance().putBoolean("has_wechat_pay_error", true);
    }

    private void handlePaySuccess() {
        if (orderFromNotRingtone) {
            EventBusManager.getInstance().post(new PaySuccessEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        // Clears any recommendation queued by an earlier cancel or failure.
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
    }

    /**
     * Being static and using the application context, the pool task keeps no reference to the
     * activity, which may already have finished when it runs. Errors are printed and a successful
     * flag is only logged.
     */
    private static void updateOrderStatus(int orderId, int errCode, String errStr) {
        try {
            BizInterface bizInterface = ContextBridge.getManager(GlobalApp.getAppContext());
            UpdateOrderStatusReq updateOrderStatusReq = new UpdateOrderStatusReq(orderId, String.valueOf(errCode), errStr);
            BaseRingResp result = bizInterface.updateOrderStatus(updateOrderStatusReq);
            if (result != null && result.isFlag()) {
                LogUtils.logLocated(TAG, "updateOrderStatus -> resp -> flag: " + result.isFlag());
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * mobile and order_from are read here on the calling thread, before the worker starts.
     * onComplete copies the returned user into preferences and posts LoginResultEvent(1) only if a
     * user came back; errors are ignored. operator_type is written only when above zero, keeping
     * the previous value otherwise, and show_confirm feeds both the unicom and telecom confirm
     * flags.
     */
    private void refreshUserInfo() {
        String mobile = PrefsStore.getInstance().getString("mobile");
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        BizInterface bizInterface = ContextBridge.getManager(this);
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryUserInfoRingResp result;
            @Override
            public void onError(Exception e) {

            }

            @Override
            public void doInBackground() {
                result = bizInterface.queryUserInfo(mobile, orderFrom, EnumLoginType.订购.getValue(), "");
            }

            @Override
            public void onComplete() {
                if (result != null && result.getUser() != null) {
                    PrefsStore.getInstance().putObject("user", result.getUser());
                    PrefsStore.getInstance().putString("mobile", result.getUser().getMobile());
                    SpUtils.putString("mobile", result.getUser().getMobile());
                    if (result.getUser().getOperator_type() > 0) {
                        PrefsStore.getInstance().putInt("operator_type", result.getUser().getOperator_type());
                    }
                    PrefsStore.getInstance().putBoolean("is_vip", result.getUser().isVip_user());
                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", result.getUser().isShow_confirm());
                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", result.getUser().isShow_confirm());
                    EventBusManager.getInstance().post(new LoginResultEvent(1));
                }
            }
        });
    }

    /**
     * onResp passes 1 for success with an empty reason and 2 for a payment error with the
     * formatted error text.
     */
    private void logPayResult(int payStatus, String failureReason) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        UserActionLogSaveReq req = new UserActionLogSaveReq("pay")
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.微信.getValue())
                .buildProperties("order_scene", EnumWebPayOrderScene.订购互联网主套餐.getValue())
                .buildProperties("pay_status", payStatus)
                .buildProperties("failure_reason", failureReason);
        LogReporter.getInstance().saveUserActionLog(req);
    }
}
