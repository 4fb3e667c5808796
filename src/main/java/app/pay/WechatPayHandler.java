/*
 * Starts a WeChat payment for one order through the WeChat open SDK and reports launch failures as
 * EnumWebPayStatus values through a ResultCallback2. pay validates the order string and the
 * activity, parses the order JSON into a WXOrderEntity, builds a PayReq from it and sends it on
 * the calling thread. Only a failed launch is reported, through handleWechatResult on the UI
 * thread; a successful launch gets no callback from this class. It logs user-action events with
 * the order scene and clears the duplicate timestamp once the SDK step runs.
 */
package app.pay;

import android.app.Activity;

import callback.ResultCallback2;

import app.log.LogReporter;

import com.alibaba.fastjson.JSON;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.galmevio.client.domain.entity.WXOrderEntity;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.core.RuntimeConfig;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import analytics.AnalyticsTracker;

/**
 * 描述：微信支付处理的处理类
 */
public class WechatPayHandler extends BasePayHandler {

    public WechatPayHandler(Activity activity, int orderScene) {
        this.activity = activity;
        this.orderScene = orderScene;
        this.mainMeal = orderScene == EnumWebPayOrderScene.订购互联网主套餐.getValue();

        RuntimeConfig.getInstance().setDebugMode(mainMeal);
    }

    /**
     * This constructor leaves orderScene at 0 for logging and for the timestamp reset.
     */
    public WechatPayHandler(Activity activity, boolean mainMeal) {
        this.activity = activity;
        this.mainMeal = mainMeal;

        RuntimeConfig.getInstance().setDebugMode(this.mainMeal);
    }

    /**
     * Acts only when sendReq returned false. It then either redirects through gotoRec with no
     * callback, or reports 支付失败 and sets the error flag.
     */
    private void handleWechatResult(ResultCallback2 callback, boolean result) {
        if (callback != null && !result) {
            if (shouldShowRecDialog()) {
                gotoRec(EnumPayType.微信.getValue());
            } else {
                callback.onResult(EnumWebPayStatus.支付失败.getValue());
                PrefsStore.getInstance().putBoolean("has_wechat_pay_error", true);
            }
        }
    }

    private static void handleWechatError(ResultCallback2 callback) {
        if (callback != null) {
            callback.onResult(EnumWebPayStatus.其它失败.getValue());
        }
    }

    private void logPayFailure(int payStatus, String failureReason) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay")
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.微信.getValue())
                .buildProperties("order_scene", orderScene)
                .buildProperties("pay_status", payStatus)
                .buildProperties("failure_reason", failureReason));
    }

    private void logPageEvent(String event) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(event)
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.微信.getValue())
                .buildProperties("order_scene", orderScene));
    }

    @Override
    public void pay(final String orderInfo, final ResultCallback2<Integer> callback) {
        // Stored before validation, so it is set even when pay fails early.
        RuntimeConfig.getInstance().setGenderType(EnumPayType.微信.getValue());

        if (StringUtils.isBlank(orderInfo)) {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.其它失败.getValue());
            }

            LogUtils.logLocated(TAG, "pay -> orderInfo为空");
            return;
        }

        if (ActivityUtils.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.其它失败.getValue());
            }

            LogUtils.logLocated(TAG, "pay -> activity已经销毁");
            return;
        }

        AnalyticsTracker.track("action_wechat_pay", "微信支付");
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");

            // Malformed JSON makes fastjson throw, which reaches the catch and reports
            // EnumWebPayStatus.其它失败.
            WXOrderEntity order = JSON.parseObject(orderInfo, WXOrderEntity.class);
            PrefsStore.getInstance().putInt("order_id", order.getOrderId());

            PayReq payReq = new PayReq();
            payReq.appId = order.getAppId();
            payReq.partnerId = order.getPartnerId();
            payReq.prepayId = order.getPrepayId();
            payReq.nonceStr = order.getNonceStr();
            payReq.timeStamp = order.getTimestamp();
            payReq.packageValue = order.getPackageValue();
            payReq.sign = order.getSign();
            payReq.signType = "HMAC-SHA256";
            // The result shows only whether the request was handed to WeChat, not the payment
            // outcome.
            boolean result = api.sendReq(payReq);
            if (result) {
                logPageEvent("pay_page_show");
            } else {
                logPayFailure(2, "未成功拉起微信支付");
            }

            LogUtils.logLocated(TAG, "pay -> result: " + result);
            activity.runOnUiThread(() -> WechatPayHandler.this.handleWechatResult(callback, result));
        } catch (Throwable ex) {
            activity.runOnUiThread(() -> handleWechatError(callback));
            logPayFailure(2, "发生Exception异常");
        } finally {
            // Runs after every SDK attempt, failed ones included. The early returns above skip it,
            // so the scene's duplicate timestamp stays set for them.
            RuntimeConfig.getInstance().putDuration(orderScene, -1);
        }
    }
}
