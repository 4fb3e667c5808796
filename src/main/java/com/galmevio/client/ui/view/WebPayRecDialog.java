/*
 * Shows a payment offer dialog that lets the user order a paid plan through a web payment,
 * optionally gated behind a rewarded ad that unlocks a coupon. initView reads the phone number,
 * order source and price text from PrefsStore and WebPayHelper, then uses RuntimeConfig's load
 * mode to pick coupon mode or direct-order mode. The order button runs startPay, which calls
 * createWechatOrder or createAliOrder; each builds the order in an AsyncWorker background step and
 * passes the returned body to a pay handler. The three closing routines (handleCloseOrder,
 * closeAsCannotOpenVip, handlePaySuccess) each post a FinishEvent, write need_show_webpay_rec and
 * end in dismiss, which resets the RuntimeConfig values set during the flow.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import app.log.LogReporter;

import app.bridge.ContextBridge;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.widget.BaseDialog;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.CreateWechatOrderRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.domain.enums.EnumWelfareOrderType;

import biz.BizInterface;

import app.core.RingSetManager;

import prefs.SpUtils;

import debug.DebugLogger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import adlistener.AdRewardListener;

import event.LoginResultEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;
import event.FinishEvent;

import app.core.RuntimeConfig;

import app.task.AsyncWorker;

import app.ad.CachedRewardAdManager;

import app.util.LogUtils;
import app.util.ToastHelper;
import app.util.PrefsStore;

import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import app.pay.WechatPayHandler;

import analytics.AnalyticsTracker;

import text.StringUtils;

/**
 * Overrides the BaseDialog hooks getLayoutId, initView, initListener and startCountDown, and uses
 * the activity field inherited from BaseDialog for assets, strings, ads and pay handlers.
 */
public class WebPayRecDialog extends BaseDialog {

    public static final String TAG = "WebPayRecDialog";

    /**
     * The bound views are filled in by WebPayRecDialog_ViewBinding and set back to null by its
     * unbind, which is why the ad callback and stopCountDown null-check them.
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    @BindView(R.id.tv_timer)
    CountDownTimerView mTvTimer;
    @BindView(R.id.ll_get_coupon)
    LinearLayout mLayoutGetCoupon;
    @BindView(R.id.btn_get_coupon)
    Button mBtnGetCoupon;
    @BindView(R.id.btn_open)
    Button mBtnOpen;

    /**
     * Phone number sent with every order request and with the post-payment user query; initView
     * takes it from temp_mobile first and falls back to mobile.
     */
    private String mobile;
    private int orderFrom;
    /**
     * False only when orderFrom equals EnumOrderFrom.设铃声; the closing routines use it to choose
     * between posting an event and calling RingSetManager.
     */
    private boolean notSetRingOrder;
    /**
     * Copied from RuntimeConfig's load mode in initView, then read again in onViewClicked to add
     * the coupon-order analytics event.
     */
    private int welfareOrderType;
    /**
     * Never reassigned in this class, so every WebPayHelper call, order request and log entry uses
     * this one scene value, including the parameter startPay passes to createWechatOrder.
     */
    private int orderScene = EnumWebPayOrderScene.取消互联网主套餐支付.getValue();

    /**
     * Assigned in initView; both order paths call it from their background step.
     */
    private BizInterface orderService;
    /**
     * Replaced each time an order path receives a non-empty pay body, so it refers to the handler
     * of the latest payment.
     */
    private BasePayHandler payHandler;

    public WebPayRecDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_webpay_rec_guide;
    }

    /**
     * Everything runs inside one try, so a failure such as a missing font asset or view only
     * prints a stack trace and leaves the dialog in whatever state was reached.
     */
    @Override
    protected void initView() {
        try {
            // These preference writes come first, so the dialog is recorded as shown and the scene
            // is stored even if a later step throws.
            PrefsStore.getInstance().putBoolean("has_shown_webpay_rec", true);
            PrefsStore.getInstance().putInt("webpay_order_scene", orderScene);

            mobile = PrefsStore.getInstance().getString("temp_mobile");
            if (StringUtils.isEmpty(mobile)) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
            orderFrom = PrefsStore.getInstance().getInt("order_from");
            // Example: if order_from holds the 设铃声 value this is false; any other value, including
            // the default of an unset key, gives true.
            notSetRingOrder = (orderFrom == EnumOrderFrom.设铃声.getValue()) ? false : true;

            orderService = ContextBridge.getManager(GlobalApp.getAppContext());

            Typeface typeface = Typeface.createFromAsset(activity.getAssets(), "font/AlimamaShuHeiTi-Bold.ttf");
            mTvTitle.setTypeface(typeface);
            mTvSubTitle.setTypeface(typeface);
            mTvPrice.setTypeface(typeface);
            mTvUnit.setTypeface(typeface);

            // The sub-title resource is parsed as HTML, so markup in it is rendered rather than
            // shown as text.
            mTvSubTitle.setText(Html.fromHtml(activity.getString(R.string.webpay_rec_sub_title)));

            // 以"|"分隔的支付提示信息：第 5 项为价格，第 8 项为优惠券金额
            String payTipInfo = WebPayHelper.getPayTipInfo(orderScene);
            if (payTipInfo != null) {
                // split takes a regular expression, and the character class makes the pipe
                // literal. Java drops trailing empty strings, so "a|b|c|d|9.9|f|g|3" gives eight
                // items (price "9.9", coupon "3"), while "a|b|c|d|9.9|f|g|" gives only seven and
                // skips the block.
                String[] arr = payTipInfo.split("[|]");
                if (arr != null && arr.length > 7) {
                    mTvPrice.setText(arr[4]);

                    if (StringUtils.isNotEmpty(arr[7])) {
                        String s = activity.getString(R.string.webpay_rec_get_coupon);
                        // Every occurrence of "5.99" in the resource text is replaced. For
                        // example, with arr[7] = "3" the button shows 3 in its place. An empty
                        // arr[7] keeps the resource text unchanged.
                        mBtnGetCoupon.setText(Html.fromHtml(s.replace("5.99", arr[7])));
                    }
                }
            }

            // Passing -1 takes the branch of logUserAction that leaves out pay_type.
            logUserAction("web_order_page_show", -1);

            welfareOrderType = RuntimeConfig.getInstance().getLoadMode();
            // In coupon mode the order button stays hidden until a rewarded ad is fully watched,
            // so the ad is requested now to have it cached before the coupon tap.
            if (welfareOrderType == EnumWelfareOrderType.领优惠卷.getValue()) {
                mLayoutGetCoupon.setVisibility(View.VISIBLE);
                mBtnOpen.setVisibility(View.GONE);

                CachedRewardAdManager.getInstance().requestRewardAd(activity, EnumAdShowType.解锁功能激励视频.getCode());

                AnalyticsTracker.trackEvent("action_webpay_rec_coupon_show", "福利弹窗优惠卷-显示");
            } else {
                mLayoutGetCoupon.setVisibility(View.GONE);
                mBtnOpen.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the timer and resets the RuntimeConfig state that startCountDown and the order paths
        // set.
        stopCountDown();
    }

    /**
     * Sets RuntimeConfig's debug mode for as long as the timer runs; stopCountDown clears it. A
     * missing or non-positive count_down_secs falls back to the default.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void startCountDown() {
        try {
            RuntimeConfig.getInstance().setDebugMode(true);

            long countDownSecs = PrefsStore.getInstance().getLong("count_down_secs");
            if (countDownSecs <= 0) {
                countDownSecs = 28800;// 未配置时默认 8 小时
            }
            mTvTimer.setCountDown(countDownSecs, 1000);
            mTvTimer.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes both RuntimeConfig values this dialog sets: debug mode from startCountDown and the
     * page limit that the order paths set to the charge product id. The timer may already be
     * nulled by unbind.
     */
    private void stopCountDown() {
        try {
            RuntimeConfig.getInstance().setDebugMode(false);
            RuntimeConfig.getInstance().setPageLimit(0);

            if (mTvTimer != null) {
                mTvTimer.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key is handled exactly like the close icon: the same log event and
     * handleCloseOrder.
     */
    @Override
    public void onBackPressed() {
        logUserAction("web_order_page_close", -1);
        handleCloseOrder();
    }

    /**
     * The coupon layout and the coupon button share one case, so a tap on either one shows the
     * rewarded ad.
     */
    @OnClick({R.id.iv_close, R.id.ll_get_coupon, R.id.btn_get_coupon, R.id.btn_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                logUserAction("web_order_page_close", -1);
                handleCloseOrder();
                break;
            case R.id.ll_get_coupon:
            case R.id.btn_get_coupon:
                AnalyticsTracker.trackEvent("action_webpay_rec_coupon_click", "福利弹窗优惠卷-点击");

                // A completed ad swaps the coupon layout for the order button. An incomplete view
                // or an ad error shows a toast, then releases the cached ad and requests a new
                // one, so the next coupon tap has an ad to show.
                CachedRewardAdManager.getInstance().showRewardAd(activity, new AdRewardListener() {
                    @Override
                    public void onAdClose(boolean isComplete, boolean wasDismissed) {
                        LogUtils.logLocated("webpay", TAG + " -> onAdClose -> isComplete : " + isComplete);

                        if (isComplete) {
                            if (mLayoutGetCoupon != null) {
                                mLayoutGetCoupon.setVisibility(View.GONE);
                            }
                            if (mBtnOpen != null) {
                                mBtnOpen.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastHelper.getInstance().showTextToastSilently("获取优惠卷失败，请完成广告观看");

                            CachedRewardAdManager.getInstance().release();
                            CachedRewardAdManager.getInstance().requestRewardAd(activity, EnumAdShowType.解锁功能激励视频.getCode());
                        }
                    }

                    @Override
                    public void onAdShow() {
                        LogUtils.logLocated("webpay", TAG + " -> onAdShow");
                    }

                    @Override
                    public void onError() {
                        ToastHelper.getInstance().showTextToastSilently("获取优惠卷失败，请稍后再试");

                        CachedRewardAdManager.getInstance().release();
                        CachedRewardAdManager.getInstance().requestRewardAd(activity, EnumAdShowType.解锁功能激励视频.getCode());
                    }
                });
                break;
            case R.id.btn_open:
                if (welfareOrderType == EnumWelfareOrderType.领优惠卷.getValue()) {
                    AnalyticsTracker.trackEvent("action_webpay_rec_coupon_order", "福利弹窗优惠卷-订购");
                }

                AnalyticsTracker.trackEvent("action_webpay_rec_order", "福利弹窗-订购");

                // logUserAction attaches pay_type only when this enum value is positive.
                logUserAction("web_order_page_show", EnumPayType.支付宝.getValue());
                startPay();
                break;
        }
    }

    /**
     * Any orderPayType of zero or below leaves out the pay_type property; the page show and close
     * events pass -1 for this.
     */
    private void logUserAction(String event, int orderPayType) {
        if (orderPayType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(event)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene)
                    .buildProperties("pay_type", orderPayType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(event)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene));
        }
    }

    /**
     * Unlike closeAsCannotOpenVip, this sets need_show_webpay_rec to true. When
     * has_opened_operator_vip_error is set and RuntimeConfig is in video mode, it also sets the
     * gender type to the 运营商 value and saves a failed charge log before dismissing.
     */
    private void handleCloseOrder() {
        if (notSetRingOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        EventBusManager.getInstance().post(new FinishEvent());

        boolean hasOpenedOperatorError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode();
        if (hasOpenedOperatorError) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }
        dismiss();
    }

    /**
     * Closes after an order could not be created or paid: need_show_webpay_rec becomes false and
     * can_not_open_vip becomes true, and no charge log is written.
     */
    private void closeAsCannotOpenVip() {
        if (notSetRingOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        PrefsStore.getInstance().putBoolean("can_not_open_vip", true);
        EventBusManager.getInstance().post(new FinishEvent());
        dismiss();
    }

    /**
     * WebPayHelper decides per scene whether the createWechatOrder path is available; otherwise
     * createAliOrder is used.
     */
    private void startPay() {
        boolean canUseWechatPayPop = WebPayHelper.canUseWechatPayPop(orderScene);
        if (canUseWechatPayPop) {
            createWechatOrder(orderScene);
        } else {
            createAliOrder();
        }
    }

    private void createAliOrder() {
        // When WebPayHelper reports a duplicate operation for this scene, the tap is ignored and
        // the dialog stays open.
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        AsyncWorker.start(new AsyncWorker.WorkCallback() {

            // This field carries the response from doInBackground to onComplete; it stays null if
            // the request threw.
            CreateAliOrderRingResp aliResp = null;

            @Override
            public void doInBackground() {
                aliResp = orderService.createAliOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    // A null response or a false flag closes the dialog as unable to open VIP. A
                    // true flag with an empty ali body counts as success without starting a
                    // payment.
                    if (aliResp != null && aliResp.isFlag()) {
                        LogUtils.logLocated("webpay", TAG + " ->  createAliRecOrder -> mobile: " + mobile + ", flag: " + aliResp.isFlag() + ", ali_body: " + aliResp.getAli_body());
                        if (StringUtils.isNotEmpty(aliResp.getAli_body())) {
                            if (aliResp.getCharge_product_id() > 0) {
                                // Only a positive charge product id is stored; stopCountDown
                                // resets the page limit to 0 when the dialog is dismissed.
                                RuntimeConfig.getInstance().setPageLimit(aliResp.getCharge_product_id());
                            }

                            payHandler = new AlipayPayHandler(activity, orderScene);
                            payHandler.pay(aliResp.getAli_body(), result -> applyPayStatus(result));
                        } else {
                            handlePaySuccess();
                        }
                    } else {
                        closeAsCannotOpenVip();
                    }
                } catch (Throwable e) {
                    // Any exception while handling the response, including one from the pay
                    // handler, also ends in closeAsCannotOpenVip.
                    closeAsCannotOpenVip();
                }
            }

            @Override
            public void onError(Exception e) {
                closeAsCannotOpenVip();
            }

            // The result is an Integer unboxed into handlePayStatus's int parameter, so a null
            // result would throw a NullPointerException here.
            private void applyPayStatus(Integer result) {
                WebPayRecDialog.this.handlePayStatus(result);
            }
        });
    }

    /**
     * Maps the pay status to an exit. 成功 starts the user query, sets icshow_is_vip, logs a
     * successful charge and calls handlePaySuccess. 取消 goes through handleCloseOrder. Any other
     * status may log a failed charge and then calls closeAsCannotOpenVip.
     */
    private void handlePayStatus(int status) {
        User user = (User) PrefsStore.getInstance().getObject("user", User.class);
        // temp_mobile is dropped only once a user object is stored, so an anonymous flow keeps
        // using it.
        if (user != null) PrefsStore.getInstance().remove("temp_mobile");

        if (status == EnumWebPayStatus.成功.getValue()) {
            // The query is asynchronous; handlePaySuccess dismisses the dialog without waiting for
            // it.
            queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getValue(), ""));
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);

            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());

            handlePaySuccess();
        } else {
            if (status == EnumWebPayStatus.取消.getValue()) {
                handleCloseOrder();
            } else {
                boolean openedOperatorError = (PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode());

                // 支付失败 always logs a failed charge. 不支持 logs one and sets the gender type only
                // under the operator-error and video-mode condition; other statuses log nothing.
                if (status == EnumWebPayStatus.支付失败.getValue()) {
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
                } else if (openedOperatorError && status == EnumWebPayStatus.不支持.getValue()) {
                    RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
                }

                closeAsCannotOpenVip();
            }
        }
    }

    /**
     * No-op consumer passed to doOnSubscribe; the throws clause matches the RxJava Consumer
     * signature.
     */
    private static void acceptDisposable(Disposable disposable) throws Exception {
    }

    /**
     * Reports success through an OpenVipEvent, or through RingSetManager.invokeCallback(0) when
     * the order came from 设铃声. It then clears need_show_webpay_rec so the offer is not queued
     * again.
     */
    private void handlePaySuccess() {
        if (notSetRingOrder) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        EventBusManager.getInstance().post(new FinishEvent());
        dismiss();
    }

    /**
     * The parameter shadows the orderScene field; startPay passes the field's value.
     */
    public void createWechatOrder(int orderScene) {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        AsyncWorker.start(new AsyncWorker.WorkCallback() {

            CreateWechatOrderRingResp wechatResp = null;

            @Override
            public void doInBackground() {
                wechatResp = orderService.createWechatOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (wechatResp != null && wechatResp.isFlag()) {
                        // The same line is written both to the located log under BasePayHandler's
                        // tag and to DebugLogger.
                        LogUtils.logLocated(BasePayHandler.TAG, "createWechatOrder -> mobile: " + mobile + ", flag: " + wechatResp.isFlag() + ", ali_body: " + wechatResp.getWx_body());
                        DebugLogger.log(TAG + " -> createWechatOrder -> mobile: " + mobile + ", flag: " + wechatResp.isFlag() + ", ali_body: " + wechatResp.getWx_body());
                        if (StringUtils.isNotEmpty(wechatResp.getWx_body())) {
                            // As in createAliOrder, a positive charge product id becomes the page
                            // limit until dismiss resets it.
                            if (wechatResp.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(wechatResp.getCharge_product_id());
                            }

                            payHandler = new WechatPayHandler(activity, orderScene);
                            payHandler.pay(wechatResp.getWx_body(), result -> onPayResult(result));
                        } else {
                            handlePaySuccess();
                        }
                    } else {
                        closeAsCannotOpenVip();
                    }
                } catch (Throwable e) {
                    closeAsCannotOpenVip();
                }
            }

            @Override
            public void onError(Exception e) {
                closeAsCannotOpenVip();
            }

            // Whatever result the pay handler reports, this path ends in closeAsCannotOpenVip and
            // does not go through handlePayStatus.
            private void onPayResult(Integer result) {
                closeAsCannotOpenVip();
            }
        });
    }

    /**
     * The request runs on the RxJava io scheduler and its result is delivered on the Android main
     * thread. Only a response with a true flag updates the stored user, phone number, VIP and
     * confirm flags and posts LoginResultEvent(1); errors are only printed.
     */
    public void queryUserInfo(QueryUserInfoReq req) {
        RingServiceManager.getInstance().getService(RingService.class).queryUserInfoByMobile(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(WebPayRecDialog::acceptDisposable)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryUserInfoRingResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(QueryUserInfoRingResp resp) {
                try {
                    if (resp != null) {
                        LogUtils.logLocated("webpay", TAG + " ->  queryUserInfo -> resp: " + resp);
                        if (resp.isFlag()) {
                            PrefsStore.getInstance().putObject("user", resp.getUser());
                            PrefsStore.getInstance().putString("mobile", resp.getUser().getMobile());
                            // The mobile is written both to PrefsStore and to SpUtils, so readers
                            // of either store see the new number.
                            SpUtils.putString("mobile", resp.getUser().getMobile());
                            // A non-positive operator type leaves the previously stored
                            // operator_type in place.
                            if (resp.getUser().getOperator_type() > 0) {
                                PrefsStore.getInstance().putInt("operator_type", resp.getUser().getOperator_type());
                            }
                            PrefsStore.getInstance().putBoolean("is_vip", resp.getUser().isVip_user());

                            // Both confirm flags take the same isShow_confirm value.
                            PrefsStore.getInstance().putBoolean("unicom_need_confirm", resp.getUser().isShow_confirm());
                            PrefsStore.getInstance().putBoolean("telecom_need_confirm", resp.getUser().isShow_confirm());

                            EventBusManager.getInstance().post(new LoginResultEvent(1));
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
