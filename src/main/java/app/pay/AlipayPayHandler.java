/*
 * Runs an Alipay payment for one order and reports the outcome as an EnumWebPayStatus value
 * through a ResultCallback2. pay validates the order string and the activity on the calling
 * thread, hands alipays signing links straight to the Alipay app, and otherwise builds the loading
 * dialog and starts a worker thread running startPay. startPay blocks in the SDK's payV2, posts
 * the result to the UI thread for handleAlipayResult, then reports outcomes other than success and
 * cancel to the server. The worker always clears the scene's duplicate-click timestamp when it
 * finishes.
 */
package app.pay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import callback.ResultCallback2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.UpdateOrderStatusReq;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import com.android.dmbz.xiu.widget.LoadingDialog;

import java.net.URLDecoder;
import java.util.Map;

import app.core.RuntimeConfig;

import app.log.LogReporter;

import app.bridge.ContextBridge;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import debug.DebugLogger;

import analytics.AnalyticsTracker;

/**
 * 描述：支付宝支付处理的处理类
 */
public class AlipayPayHandler extends BasePayHandler {

    /**
     * Created in pay on the UI thread and handed to the PayTask in startPay; each non-signing pay
     * call replaces it.
     */
    private LoadingDialog sdkLoading;

    public AlipayPayHandler(Activity activity, int orderScene) {
        this.activity = activity;
        this.orderScene = orderScene;
        // mainMeal decides whether shouldShowRecDialog can ever redirect after a failed or
        // cancelled payment.
        this.mainMeal = orderScene == EnumWebPayOrderScene.订购互联网主套餐.getValue();
    }

    /**
     * This constructor leaves orderScene at 0, so logged events and the timestamp reset in
     * startPay use scene 0.
     */
    public AlipayPayHandler(Activity activity, boolean mainMeal) {
        this.activity = activity;
        this.mainMeal = mainMeal;
    }

    /**
     * Runs on the UI thread with the raw map from payV2, and a null callback means nothing is
     * logged or stored. When shouldShowRecDialog holds, the user goes to the recommendation page
     * and the callback is not called. Status 5000 gets no callback and no log.
     */
    private void handleAlipayResult(ResultCallback2 callback, Map map) {
        if (callback != null) {
            String resultStatus = (String) map.get("resultStatus");
            // 9000：成功；6001：取消；5000：不处理
            if ("9000".equals(resultStatus)) {
                logPayStatus(1, "");
                callback.onResult(EnumWebPayStatus.成功.getValue());
            } else {
                if ("6001".equals(resultStatus)) {
                    logPageEvent("pay_page_close");
                    if (shouldShowRecDialog()) {
                        gotoRec(EnumPayType.支付宝.getValue());
                    } else {
                        callback.onResult(EnumWebPayStatus.取消.getValue());
                    }

                    // A cancel clears the error flag that the failure branch below sets to true.
                    PrefsStore.getInstance().putBoolean("has_ali_pay_error", false);
                } else if (!"5000".equals(resultStatus)) {
                    if (shouldShowRecDialog()) {
                        gotoRec(EnumPayType.支付宝.getValue());
                    } else {
                        callback.onResult(EnumWebPayStatus.支付失败.getValue());
                        PrefsStore.getInstance().putBoolean("has_ali_pay_error", true);
                    }

                    // Logged as status 2 with the raw resultStatus as the reason, whether or not
                    // the redirect was taken.
                    logPayStatus(2, resultStatus);
                }
            }
        }
    }

    private static void handleAlipayError(ResultCallback2 callback) {
        if (callback != null) {
            callback.onResult(EnumWebPayStatus.其它失败.getValue());
        }
    }

    /**
     * Runs on the worker thread started by pay, because payV2 blocks until the Alipay page
     * returns.
     */
    private void startPay(final String orderInfo, final ResultCallback2 callback) {
        Map result;
        try {
            PayTask payTask = new PayTask(activity);
            payTask.b = sdkLoading;
            logPageEvent("pay_page_show");
            LogUtils.logLocated(TAG, " -> pay orderInfo : " + orderInfo);
            result = payTask.payV2(orderInfo, true);
            LogUtils.logLocated(TAG, "pay -> result: " + result);
            // The lambda captures result, so the UI-thread handling and updateOrderStatus on this
            // thread read the same map.
            activity.runOnUiThread(() -> AlipayPayHandler.this.handleAlipayResult(callback, result));

            updateOrderStatus(orderInfo, result);
        } catch (Throwable ex) {
            // updateOrderStatus catches its own errors, so this mainly covers PayTask creation and
            // payV2; it reports EnumWebPayStatus.其它失败 on the UI thread.
            activity.runOnUiThread(() -> handleAlipayError(callback));
            logPayStatus(2, "发生Exception异常");
        } finally {
            // Resets the timestamp stored by WebPayHelper.isDuplicateOperate to -1. Because that
            // value is not above 0, the next pay request for this scene is never treated as a
            // repeat.
            RuntimeConfig.getInstance().putDuration(orderScene, -1);
        }
    }

    private void logPayStatus(int payStatus, String failureReason) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay")
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.支付宝.getValue())
                .buildProperties("order_scene", orderScene)
                .buildProperties("pay_status", payStatus)
                .buildProperties("failure_reason", failureReason));
    }

    private void logPageEvent(String event) {
        int orderFrom = PrefsStore.getInstance().getInt("order_from");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(event)
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.支付宝.getValue())
                .buildProperties("order_scene", orderScene));
    }

    /**
     * Reports only outcomes other than 9000 and 6001, including 5000, to the server. The order id
     * is read from the orderInfo query string: biz_content is URL-decoded as UTF-8 and parsed as
     * JSON, and its body string is parsed again for orderId. For example, a body of {"orderId":42}
     * yields 42.
     */
    private void updateOrderStatus(String orderInfo, Map<String, String> payResult) {
        try {
            String resultStatus = payResult.get("resultStatus");
            if ("9000".equals(resultStatus) || "6001".equals(resultStatus)) {
                return;
            }

            // Stays 0 when no biz_content parameter is present, and the update is still sent with
            // it.
            int orderId = 0;
            String[] params = orderInfo.split("&");
            if (params != null && params.length > 0) {
                for (String param : params) {
                    if (param.startsWith("biz_content=")) {
                        String bizContent = URLDecoder.decode(param.replace("biz_content=", ""), "UTF-8");
                        JSONObject body = JSON.parseObject(bizContent);
                        JSONObject nestedBody = JSON.parseObject(body.getString("body"));
                        orderId = nestedBody.getInteger("orderId");
                        break;
                    }
                }
            }

            String memo = payResult.get("memo");
            BaseRingResp resp = ContextBridge.getManager(activity).updateOrderStatus(new UpdateOrderStatusReq(orderId, resultStatus, memo));
            if (resp != null) {
                if (resp.isFlag()) {
                    LogUtils.logLocated(TAG, "updateOrderStatus -> resp -> flag: " + resp.isFlag());
                }
            }
        } catch (Throwable ex) {
            // Decode, parse and server errors are only printed, because the caller's result was
            // already posted.
            ex.printStackTrace();
        }
    }

    /**
     * An empty order or a dead activity reports EnumWebPayStatus.其它失败 at once on the calling
     * thread. The pay type is stored in RuntimeConfig first, even when validation then fails, and
     * these early returns do not reset the duplicate timestamp.
     */
    @Override
    public void pay(final String orderInfo, final ResultCallback2<Integer> callback) {
        LogUtils.logLocated(TAG, " -> pay orderInfo : " + orderInfo);

        final RuntimeConfig config = RuntimeConfig.getInstance();
        config.setGenderType(EnumPayType.支付宝.getValue());

        if (StringUtils.isBlank(orderInfo)) {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.其它失败.getValue());
            }

            LogUtils.logLocated(TAG, "pay -> orderInfo为空");
            DebugLogger.log(TAG + " pay -> orderInfo为空");
            return;
        }

        if (ActivityUtils.isActivityInvalid(activity)) {
            if (callback != null) {
                callback.onResult(EnumWebPayStatus.其它失败.getValue());
            }

            LogUtils.logLocated(TAG, "pay -> activity已经销毁");
            DebugLogger.log(TAG + " pay -> activity已经销毁");
            return;
        }

        AnalyticsTracker.track("action_alipay_pay", "支付宝支付");
        // 签约链接直接交给支付宝应用处理
        if (orderInfo.startsWith("alipays://platformapi/startapp")) {
            // Without the Alipay app the signing link cannot open, so the call fails at once.
            if (!WebPayHelper.isAlipayInstalled()) {
                if (callback != null) {
                    callback.onResult(EnumWebPayStatus.其它失败.getValue());
                }
                return;
            }

            // The signing path never calls the callback, never starts the worker and never resets
            // the duplicate timestamp.
            Intent paySignIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(orderInfo));
            activity.startActivityForResult(paySignIntent, 995);

            AnalyticsTracker.track("action_alipay_contract", "纯签约");
            return;
        }

        // Built here on the UI thread: a Dialog can't be created on the pay thread.
        sdkLoading = new LoadingDialog(activity, "正在加载");
        // The callback is later invoked from the UI thread through runOnUiThread in startPay.
        new Thread(() -> AlipayPayHandler.this.startPay(orderInfo, callback)).start();
    }
}
