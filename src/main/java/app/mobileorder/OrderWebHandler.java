/*
 * Handles the order page's messages and outgoing requests for the mobile-order dialog.
 * handleMobileData reacts to func_name values from the page, updating the OrderState singleton,
 * preference flags and dialogs through MobileOrderManager, while handleH5Call turns local events
 * into callH5 requests. Many paths end in handleOpenResult, which closes the flow and then reports
 * success, runs a one-key login check, or falls back to a WebPayPresenter whose status is mapped
 * by onWebPayStatus. Results go out as an OpenVipEvent on the event bus or straight to
 * RingSetManager, depending on whether order_from equals EnumOrderFrom.设铃声.
 */
package app.mobileorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.model.enums.EnumShowStatus;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.galmevio.client.domain.entity.H5Param;
import com.galmevio.client.domain.entity.MobileData;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.ui.activity.IcShowOrderActivity;

import app.core.RingSetManager;
import app.core.WebPayOrderHandler;

import app.core.RuntimeConfig;

import app.pay.WebPayPresenter;

import app.ui.MobileConfirmDialog;

import app.util.ActivityUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ThreadUtils;

import app.global.RingConstants;

import prefs.SpUtils;

import common.ToastUtils;

import event.OpenVipEvent;

import app.core.UserSessionHelper;

public class OrderWebHandler extends BaseWebHandler {
    public static final String TAG = "OrderWebHandler";
    /**
     * Set when show_frame arrives and never cleared in this class; handleOpenResult logs a pay
     * action only while it is true.
     */
    private boolean frameShown;
    /**
     * Set when open_month reports flag 1 and cleared by check_confirm; while it is set, order_ring
     * triggers another user info refresh.
     */
    private boolean monthOrderPending;
    /**
     * Re-read from preferences at the start of handleMobileData and handleH5Call; open_set may
     * replace it with a default until the next re-read.
     */
    private int orderFrom;

    public OrderWebHandler(Activity activity, BridgeWebView view) {
        super(activity, view);
    }

    private void openShowOrderActivity() {
        try {
            // Returns early when IcShowOrderActivity is already on top, so repeated flag 1
            // check_filter replies do not stack copies.
            if (ActivityUtils.isTopActivity(activity, IcShowOrderActivity.class.getSimpleName())) {
                return;
            }
            RingConstants.sessionId = IcShowOrderActivity.class.getSimpleName();
            Intent intent = new Intent(activity, IcShowOrderActivity.class);
            intent.putExtra("order_from", orderFrom);
            // The ring goes in as a Serializable extra only when one is set.
            if (ringItem != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ring_item", ringItem);
                intent.putExtras(bundle);
            }
            activity.startActivity(intent);
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void closeOrderActivity() {
        // Only an IcShowOrderActivity host is closed; any other host is left open.
        if (activity != null && activity instanceof IcShowOrderActivity) {
            ((IcShowOrderActivity) activity).closeOrderPage();
        }
    }

    /**
     * Failure reporting: clears icshow_is_vip, records has_opened_vip_error only when vipError is
     * true and logs a failed charge only when payFailed is true. With useEventBus it posts a
     * failed OpenVipEvent carrying showErrorTip; otherwise RingSetManager rechecks VIP. The order
     * activity is then finished through ThreadUtils.postDelayed with a delay of 20.
     */
    private void handlePayResult(boolean useEventBus, boolean vipError, boolean payFailed, boolean showErrorTip) {
        PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
        if (vipError) {
            PrefsStore.getInstance().putBoolean("has_opened_vip_error", vipError);
        }
        if (payFailed) {
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }
        if (useEventBus) {
            EventBusManager.getInstance().post(new OpenVipEvent(false, orderFrom, showErrorTip));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        ThreadUtils.postDelayed(() -> closeWebPage(), 20L);
    }

    private void handlePaySuccess(boolean useEventBus) {
        // Refreshes user info, then sets the VIP flag in all three stores and logs a successful
        // charge before notifying; without the event bus the ring flow's callback gets 0.
        showAlertDialog();
        PrefsStore.getInstance().putBoolean("is_vip", true);
        SpUtils.putBoolean("mmkv_is_vip", true);
        PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
        LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
        if (useEventBus) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        ThreadUtils.postDelayed(() -> closeWebPageAfterDelay(), 20L);
    }

    private void closePayPageWithLog() {
        // The key prefix is set before anything else so that the logs written below use it.
        LogReporter.getInstance().setKeyPrefix("取消包月支付后的广告解锁");
        boolean showOrderPage = PrefsStore.getInstance().getBoolean("show_order_page");
        int showStatus = RuntimeConfig.getInstance().getPageIndex();
        // The operator payment is cancelled only when the host is IcShowOrderActivity, the order
        // page setting is off, or the page index equals EnumShowStatus.不显示. The activity cancels
        // it itself; otherwise a WebPayOrderHandler does, and only for a stored user.
        if (activity != null && (activity instanceof IcShowOrderActivity
                || !showOrderPage
                || showStatus == EnumShowStatus.不显示.getValue())) {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (activity instanceof IcShowOrderActivity) {
                ((IcShowOrderActivity) activity).cancelOperatorPay();
            } else if (user != null) {
                new WebPayOrderHandler(activity, user.getMobile(), orderFrom).cancelOperatorPayment();
            }
        }
        // pay_page_close is logged whichever branch ran.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay_page_close")
                .buildProperties("order_from", orderFrom)
                .buildProperties("pay_type", EnumPayType.运营商.getValue()));
    }

    /**
     * Fallback run 3000 after a check_filter request: handleH5Call sets isNewUser to false and the
     * page's check_filter reply sets it back to true, so a flag 1 reply is made up here only when
     * the page sent none.
     */
    private void sendCheckFilter() {
        if (!RuntimeConfig.getInstance().isNewUser()) {
            MobileData data = new MobileData();
            data.setFlag("1");
            data.setFunc_name("check_filter");
            handleMobileData(data);
        }
    }

    private void closeWebPage() {
        // Scheduled by handlePayResult.
        ActivityUtils.finishOrderActivity(activity);
    }

    private void onWebPayStatus(boolean isIcShow, boolean needLogin, Integer integer) {
        // Success goes straight to handlePaySuccess. Cancel sets the gender type to the operator
        // pay value and reports a failure with no vip error, and it counts as a payment failure
        // only when needLogin is false.
        if (integer == EnumWebPayStatus.成功.getValue()) {
            handlePaySuccess(isIcShow);
            return;
        }
        if (integer == EnumWebPayStatus.取消.getValue()) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            handlePayResult(isIcShow, false, !needLogin, false);
            return;
        }
        // Any other status counts as a vip error. For 不支持, payFailed and showErrorTip are both
        // true and the gender type is also set; for 支付失败 only payFailed is true; an unlisted
        // status passes false for both.
        boolean payFailed = (integer == EnumWebPayStatus.支付失败.getValue() || integer == EnumWebPayStatus.不支持.getValue());
        if (integer == EnumWebPayStatus.不支持.getValue()) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
        }
        handlePayResult(isIcShow, true, payFailed, integer == EnumWebPayStatus.不支持.getValue());
    }

    private void closeWebPageAfterDelay() {
        // Scheduled by handlePaySuccess.
        ActivityUtils.finishOrderActivity(activity);
    }

    @Override
    public void handleMobileData(MobileData data) {
        // Refreshed on every message, since start may have stored a new order_from.
        orderFrom = PrefsStore.getInstance().getInt("order_from");
        boolean needLogin;
        if (data.getFunc_name().equalsIgnoreCase("tip")) {
            MobileOrderManager.getInstance().dismissProgressDialog();
            ToastUtils.show(data.getMsg());
        } else if (data.getFunc_name().equalsIgnoreCase("show_frame")) {
            // show_frame marks the page visible and confirmed, stops the retry timers and sets
            // has_shown and ready_to_show, which hide_frame, init_success and resetPage later
            // change or read.
            frameShown = true;
            OrderState.getInstance().setShowing(true);
            OrderState.getInstance().setConfirmed(true);
            RetryPopup.getInstance().stopTimers();
            PrefsStore.getInstance().putBoolean("has_shown", true);
            PrefsStore.getInstance().putBoolean("ready_to_show", true);
            MobileOrderManager.getInstance().dismissProgressDialog();
            OrderState.getInstance().setResultReady(false);
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay_page_show")
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("pay_type", EnumPayType.运营商.getValue()));
        } else if (data.getFunc_name().equalsIgnoreCase("hide_frame")) {
            // hide_frame acts only after a confirmation from show_frame or MobileOrderManager's
            // show_hide_progress; otherwise it is ignored.
            if (OrderState.getInstance().isConfirmed()) {
                LogUtils.logLocated("MOBILE_ORDER", TAG + " -> " + data.getFunc_name());
                PrefsStore.getInstance().putBoolean("ready_to_show", false);
                PrefsStore.getInstance().putBoolean("has_shown", false);
                OrderState.getInstance().setClosed(false);
                OrderState.getInstance().setConfirmed(false);
                MobileOrderManager.getInstance().dismissOrderDialog();
                RetryPopup.getInstance().setIntervalMillis(10000);
            }
        } else if (data.getFunc_name().equalsIgnoreCase("retry")) {
            boolean hasOpenedSuccess = false;
            // retry counts as success when the current user is already VIP. The return code match
            // goes in as the second argument, networkError, and needLogin is false.
            if (user != null && user.isVip_user()) {
                hasOpenedSuccess = true;
            }
            needLogin = "021002".equals(data.getReturn_code());
            handleOpenResult(hasOpenedSuccess, needLogin, false);
        } else if (data.getFunc_name().equalsIgnoreCase("init_success")) {
            // init_success marks the page ready and unpaused. When a result is pending it sends
            // check_confirm through MobileOrderManager, which forwards it back to handleH5Call. A
            // stored error is then cleared, and a retry is requested only if the frame had been
            // shown.
            OrderState.getInstance().setReady(true);
            OrderState.getInstance().setPaused(false);
            if (OrderState.getInstance().isResultReady()) {
                RetryPopup.getInstance().setIntervalMillis(15000);
                MobileOrderManager.getInstance().handleEvent("check_confirm");
            }
            if (!OrderState.getInstance().hasError()) {
                return;
            }
            OrderState.getInstance().setHasError(false);
            if (PrefsStore.getInstance().getBoolean("has_shown")) {
                MobileOrderManager.getInstance().handleEvent("retry");
            }
        } else if (data.getFunc_name().equalsIgnoreCase("reopen")) {
            // reopen pauses the flow, clears the showing state and closes the pay page with its
            // log entry.
            OrderState.getInstance().setPaused(true);
            OrderState.getInstance().clearShowing();
            MobileOrderManager.getInstance().dismissProgressDialog();
            closePayPageWithLog();
        } else if (data.getFunc_name().equalsIgnoreCase("check_filter")) {
            // Marks the reply as received, so the sendCheckFilter fallback does nothing. Flag 1
            // opens the order activity, or goes on with check_confirm when the order page setting
            // is off. Any other flag ends the flow with needLogin true and networkError taken from
            // the return code.
            RuntimeConfig.getInstance().setNewUser(true);
            if ("1".equals(data.getFlag())) {
                if (PrefsStore.getInstance().getBoolean("show_order_page")) {
                    openShowOrderActivity();
                } else {
                    MobileOrderManager.getInstance().handleEvent("check_confirm");
                }
            } else {
                handleOpenResult(false, "021002".equals(data.getReturn_code()), true);
            }
        } else if (data.getFunc_name().equalsIgnoreCase("check_confirm")) {
            // A stored VIP user skips confirmation and goes straight to open_set; otherwise the
            // confirm dialog shows the page's message and OrderState waits.
            user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null && user.isVip_user()) {
                MobileOrderManager.getInstance().handleEvent("open_set");
                return;
            }
            OrderState.getInstance().setWaitRequired(true);
            MobileOrderManager.getInstance().dismissProgressDialog();
            MobileConfirmDialog.getInstance().show(activity, data.getMsg());
        } else if (data.getFunc_name().equalsIgnoreCase("open_set")) {
            MobileOrderManager.getInstance().handleEvent("open_set");
        } else if (data.getFunc_name().equalsIgnoreCase("open_month")) {
            // Both dialogs close first. Flag 1 clears pendingData, pauses OrderState and refreshes
            // user info, and the same flag decides success in handleOpenResult.
            MobileOrderManager.getInstance().dismissOrderDialog();
            MobileOrderManager.getInstance().dismissProgressDialog();
            if ("1".equals(data.getFlag())) {
                pendingData = null;
                monthOrderPending = true;
                OrderState.getInstance().setPaused(true);
                showAlertDialog();
            }
            boolean hasOpenedSuccess = "1".equals(data.getFlag());
            handleOpenResult(hasOpenedSuccess, false, false);
        } else if (data.getFunc_name().equalsIgnoreCase("open_error")) {
            // open_error drops the ready and confirmed state, then the return code sets
            // networkError through one value and needLogin through another.
            PrefsStore.getInstance().putBoolean("ready_to_show", false);
            OrderState.getInstance().setClosed(false);
            OrderState.getInstance().setConfirmed(false);
            handleOpenResult(false, "021002".equals(data.getReturn_code()), "999999".equals(data.getReturn_code()));
        } else if (data.getFunc_name().equalsIgnoreCase("order_ring_confirm")) {
            // A ring order confirmation is reported as a successful opening.
            handleOpenResult(true, false, false);
        } else if (data.getFunc_name().equalsIgnoreCase("order_ring")) {
            if (monthOrderPending) {
                showAlertDialog();
            }
        }
    }

    @Override
    public void handleH5Call(String functionName) {
        try {
            orderFrom = PrefsStore.getInstance().getInt("order_from");
            // The user is re-read on every call, so requests use the stored user, not the one from
            // setOrderData.
            user = PrefsStore.getInstance().getObject("user", User.class);
            if ("check_filter".equalsIgnoreCase(functionName)) {
                if (user != null) {
                    callH5(new H5Param("check_filter", user.getMobile()));
                    // sendCheckFilter reads this flag after 3000 to decide whether a reply is
                    // still missing.
                    RuntimeConfig.getInstance().setNewUser(false);
                    OrderWebHandler handler = OrderWebHandler.this;
                    // Re-run the filter check locally if the page has not answered in time
                    ThreadUtils.postDelayed(() -> handler.sendCheckFilter(), 3000L);
                }
            } else if ("check_confirm".equals(functionName)) {
                // Starts a confirmation round: shows progress, resets the confirmation state and
                // shows the retry popup. A user without a configured channel product skips the
                // page and goes straight to handleOpenResult with needLogin true.
                monthOrderPending = false;
                MobileOrderManager.getInstance().showProgressDialog();
                OrderState.getInstance().setConfirmed(false);
                OrderState.getInstance().clearShowing();
                OrderState.getInstance().setPaused(false);
                RetryPopup.getInstance().showPopup(activity, orderFrom);
                if (user != null && user.isChannel_configed_product()) {
                    callH5(new H5Param("check_confirm", user.getMobile()));
                } else {
                    handleOpenResult(false, false, true);
                }
            } else if ("open_set".equals(functionName)) {
                if (user != null) {
                    // An order_from of zero or less falls back to EnumOrderFrom.设来电秀, both for
                    // this request and in the field.
                    orderFrom = orderFrom <= 0 ? EnumOrderFrom.设来电秀.getValue() : orderFrom;
                    if (ringItem != null) {
                        // The ring id and mobile code are sent only when a ring is set.
                        callH5(new H5Param("open_set", user.getMobile(), ringItem.getId(), ringItem.getMobile_code(), orderFrom));
                    } else {
                        callH5(new H5Param("open_set", user.getMobile(), orderFrom));
                    }
                }
            } else if ("order_ring_silently".equals(functionName)) {
                // The silent order needs both a ring and a stored user; otherwise nothing is sent.
                if (ringItem != null && user != null) {
                    callH5(new H5Param("order_ring_silently", user.getMobile(), ringItem.getId(), ringItem.getMobile_code()));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageClose() {
        closePayPageWithLog();
    }

    /**
     * Ends an order attempt: dialogs, timers and OrderState are cleared before any result is
     * reported, so every branch below starts from a closed page.
     */
    public void handleOpenResult(boolean hasOpenedSuccess, boolean networkError, boolean needLogin) {
        // Any order source other than EnumOrderFrom.设铃声 reports through the event bus; 设铃声 reports
        // directly to RingSetManager.
        boolean isIcShow = orderFrom != EnumOrderFrom.设铃声.getValue();
        LogUtils.logLocated("MOBILE_ORDER", "handleOpenResult  -> hasOpenedSuccess: " + hasOpenedSuccess + ", isIcShow: " + isIcShow);
        try {
            MobileOrderManager.getInstance().dismissProgressDialog();
            MobileOrderManager.getInstance().dismissOrderDialog();
            RetryPopup.getInstance().stopTimers();
            OrderState.getInstance().reset();
            // With needLogin, login-before-web-pay enabled and has_handled_login unset, the
            // one-key login check runs and the order activity closes with no result reported.
            if (needLogin && RuntimeConfig.getInstance().isLoginBeforeWebpay() && !PrefsStore.getInstance().getBoolean("has_handled_login")) {
                UserSessionHelper.checkOneKeyLogin();
                closeOrderActivity();
                return;
            }
            // The pay action is logged only after the frame was shown and not for a login-driven
            // result. pay_status is 1 on success and 2 otherwise, and a failure reason is set only
            // when networkError is true.
            if (!needLogin && frameShown) {
                String reason = networkError ? "网络连接错误" : "";
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay")
                        .buildProperties("order_from", orderFrom)
                        .buildProperties("pay_type", EnumPayType.运营商.getValue())
                        .buildProperties("pay_status", hasOpenedSuccess ? 1 : 2)
                        .buildProperties("failure_reason", reason));
            }
            if (hasOpenedSuccess) {
                handlePaySuccess(isIcShow);
            } else if (networkError) {
                // networkError reports a payment failure with no vip error and no error tip.
                handlePayResult(isIcShow, false, true, false);
            } else {
                // Read before the write below. On a first failure without needLogin it is false,
                // so the flag is written and this attempt uses 订购互联网主套餐; the next failure reads
                // true and uses 运营商支付失败.
                boolean hasFailedBefore = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error");
                if (!hasFailedBefore && !needLogin) {
                    PrefsStore.getInstance().putBoolean("has_opened_operator_vip_error", true);
                    PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
                }
                String savedMobile = PrefsStore.getInstance().getString("mobile");
                // The user's mobile is used when a user is set; otherwise the stored mobile string
                // is used.
                String targetMobile = user != null ? user.getMobile() : savedMobile;
                // Fall back to web payment; the scene depends on an earlier operator payment failure
                int sceneCode = (hasFailedBefore ? EnumWebPayOrderScene.运营商支付失败 : EnumWebPayOrderScene.订购互联网主套餐).getValue();
                // The status callback carries isIcShow and needLogin into onWebPayStatus, so the
                // web payment result is reported along the same channel as the operator one.
                new WebPayPresenter(targetMobile, orderFrom, activity, integer -> onWebPayStatus(isIcShow, needLogin, integer)).handleOrderScene(sceneCode);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
