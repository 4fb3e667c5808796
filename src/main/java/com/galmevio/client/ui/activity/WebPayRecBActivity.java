/*
 * Runs a payment recommendation screen: initData reads the order scene from the intent, records it
 * in PrefsStore, shows tip text and resolves the mobile and orderFrom used by every order request.
 * Tapping the open button may first launch login, then pay() picks one of two server order calls
 * by scene, and a usable response is handed to an AlipayPayHandler whose status callback reaches
 * handlePayStatus. That method routes to onPaySuccess, onCancelPay or onPayFailed, and each of
 * these notifies the caller, updates PrefsStore flags and posts FinishEvent, which this activity
 * receives to close itself with a fade. initData writes to tipView and animates openButton, so the
 * view lookups in initView must have run first.
 */
package com.galmevio.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.BizInterface;

import app.bridge.ContextBridge;

import com.jess.arms.integration.EventBusManager;

import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;

import app.core.RuntimeConfig;

import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.Subscriber;

import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;

import prefs.SpUtils;

import app.log.LogReporter;

import app.core.RingLoginLauncher;
import app.core.RingSetManager;

import rom.RomUtils;

import app.task.AsyncWorker;

import text.StringUtils;

import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ViewAnimations;

public class WebPayRecBActivity extends RingBaseActivity implements View.OnClickListener {
    private String mobile;
    private int orderFrom;
    /**
     * Stays -1 until initData reads the intent extra, which also defaults to -1 when absent.
     */
    private int orderScene = -1;
    /**
     * Set in initData. When true, outcomes are reported as WatchAdEvent or OpenVipEvent on the
     * event bus; when false, they go through RingSetManager callbacks.
     */
    private boolean needsOrder;

    private ImageView ivBack;
    private Button openButton;
    private TextView tipView;

    private BizInterface api;

    public final String TAG = WebPayRecBActivity.class.getSimpleName();
    /**
     * Replaced by each order that returns a non-empty body, so it holds the handler of the latest
     * payment attempt.
     */
    private BasePayHandler payHelper;

    /**
     * Any Throwable from finishing or from the transition is only printed, so handling FinishEvent
     * cannot crash the screen.
     */
    private void closeWithAnimation() {
        try {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Shared by the back icon, the back key and the 取消 status. For the 取消互联网主套餐支付 scene it sets
     * need_show_webpay_rec to true, where success and failure set it to false. The FinishEvent it
     * posts is also received by this activity and closes it.
     */
    private void onCancelPay() {
        if (needsOrder)
            EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom));
        else
            RingSetManager.getInstance().checkVipAndCallback();

        if (orderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
            PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        }

        EventBusManager.getInstance().post(new FinishEvent());

        // The extra failure log and type change happen only when both the stored vip-error flag
        // and video mode are true.
        boolean showVipError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error");
        if (showVipError && RuntimeConfig.getInstance().isVideoMode()) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }
    }

    /**
     * Same notification as cancel, but it also sets can_not_open_vip to true and always clears
     * need_show_webpay_rec.
     */
    private void onPayFailed() {
        if (needsOrder)
            EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom));
        else
            RingSetManager.getInstance().checkVipAndCallback();

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        PrefsStore.getInstance().putBoolean("can_not_open_vip", true);
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Once a user object is stored, temp_mobile is removed, so a later initData falls back to the
     * stored mobile. 成功 goes to success and 取消 goes to cancel; every other value goes to
     * onPayFailed.
     */
    private void handlePayStatus(int status) {
        User u = PrefsStore.getInstance().getObject("user", User.class);

        if (u != null) {
            PrefsStore.getInstance().remove("temp_mobile");
        }

        if (status == EnumWebPayStatus.成功.getValue()) {
            // Starts a background refresh that onPaySuccess does not wait for, so FinishEvent can
            // be posted before the refreshed user is stored.
            queryUserInfo();
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            onPaySuccess();
        } else if (status == EnumWebPayStatus.取消.getValue()) {
            onCancelPay();
        } else {
            boolean showVipError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")
                    && RuntimeConfig.getInstance().isVideoMode();
            // 支付失败 always logs a failed charge. 不支持 logs only under the vip-error and video-mode
            // condition. Other statuses fail without logging.
            if (status == EnumWebPayStatus.支付失败.getValue()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            } else if (showVipError && status == EnumWebPayStatus.不支持.getValue()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            }

            onPayFailed();
        }
    }

    private void onPaySuccess() {
        if (needsOrder)
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        else
            RingSetManager.getInstance().invokeCallback(0);

        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Both callback arguments are ignored; afterLogin works only from what login saved in
     * PrefsStore.
     */
    private void onLoginCallback(Object value, Object[] jsResult) {
        afterLogin();
    }

    /**
     * If login stored no user, the previous mobile is kept and pay() still runs with it.
     */
    private void afterLogin() {
        User u = PrefsStore.getInstance().getObject("user", User.class);

        if (u != null) {
            mobile = u.getMobile();
        }

        pay();
    }

    /**
     * In onComplete the fetched user's fields are copied into PrefsStore and SpUtils and
     * LoginResultEvent(1) is posted. A null result, a null user or an error leaves stored data
     * unchanged, because onError does nothing.
     */
    private void queryUserInfo() {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryUserInfoRingResp result;

            @Override
            public void doInBackground() {
                result = api.queryUserInfo(mobile, orderFrom, EnumLoginType.订购.getValue(), "");
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onComplete() {
                if (result != null && result.getUser() != null) {
                    PrefsStore.getInstance().putObject("user", result.getUser());
                    PrefsStore.getInstance().putString("mobile", result.getUser().getMobile());
                    SpUtils.putString("mobile", result.getUser().getMobile());

                    // Stored only when positive, so a zero from the server does not overwrite an
                    // earlier operator_type.
                    if (result.getUser().getOperator_type() > 0) {
                        PrefsStore.getInstance().putInt("operator_type", result.getUser().getOperator_type());
                    }

                    PrefsStore.getInstance().putBoolean("is_vip", result.getUser().isVip_user());
                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", result.getUser().isShow_confirm());
                    // Both confirm flags take the same isShow_confirm value.
                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", result.getUser().isShow_confirm());
                    EventBusManager.getInstance().post(new LoginResultEvent(1));
                }
            }
        });
    }

    /**
     * When isDuplicateOperate reports a repeat for this scene, it returns without calling any
     * outcome handler, so the screen stays open. A failed or null flag fails the payment. A
     * flagged response with an empty ali_body is treated as an immediate success. Any Throwable
     * while handling the response also fails the payment.
     */
    private void createAliOrder() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp result = null;

            private void onPayStatus(Integer status) {
                handlePayStatus(status);
            }

            @Override
            public void doInBackground() {
                result = api.createAliOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onError(Exception e) {
                onPayFailed();
            }

            @Override
            public void onComplete() {
                try {
                    if (result != null && result.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG,
                                "createAliOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body());

                        if (StringUtils.isNotEmpty(result.getAli_body())) {
                            // Stored as the page limit only when the product id is positive;
                            // onDestroy resets it to 0.
                            if (result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(result.getCharge_product_id());
                            }

                            // 拉起支付宝支付
                            payHelper = new AlipayPayHandler(WebPayRecBActivity.this, orderScene);
                            payHelper.pay(result.getAli_body(), status -> onPayStatus(status));
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        onPayFailed();
                    }
                } catch (Throwable t) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Follows the same rules as createAliOrder but calls createAliRecOrder and shows a loading
     * view. The loading view is hidden on both error and completion before the outcome is handled.
     */
    private void createAliRecOrder() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        showLoading();

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp result = null;

            private void onPayStatus(Integer status) {
                handlePayStatus(status);
            }

            @Override
            public void doInBackground() {
                result = api.createAliRecOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                onPayFailed();
            }

            @Override
            public void onComplete() {
                hideLoading();

                try {
                    if (result != null && result.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG,
                                "createAliRecOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body());

                        if (StringUtils.isNotEmpty(result.getAli_body())) {
                            if (result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(result.getCharge_product_id());
                            }

                            // 拉起支付宝支付
                            payHelper = new AlipayPayHandler(WebPayRecBActivity.this, orderScene);
                            payHelper.pay(result.getAli_body(), status -> onPayStatus(status));
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        onPayFailed();
                    }
                } catch (Throwable t) {
                    onPayFailed();
                }
            }
        });
    }

    /**
     * Only the 取消互联网主套餐支付 scene uses the rec order endpoint; every other scene, including -1, uses
     * createAliOrder.
     */
    private void pay() {
        if (orderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getValue()) {
            createAliRecOrder();
        } else {
            createAliOrder();
        }
    }

    @Override
    public void initData(Bundle savedInstanceSate) {
        try {
            orderScene = getIntent().getIntExtra("webpay_order_scene", -1);
            LogUtils.logLocated("webpay", TAG + " -> initData -> orderScene: " + orderScene);
            PrefsStore.getInstance().putBoolean("has_shown_webpay_rec", true);
            PrefsStore.getInstance().putInt("webpay_order_scene", orderScene);
            // The tip string is split on a literal pipe, since the regex is a character class. For
            // example, seven fields put items[2] into tipView as HTML with clickable links. Six or
            // fewer leave the layout text in place.
            String info = WebPayHelper.getPayTipInfo(orderScene);

            if (info != null) {
                String[] items = info.split("[|]");

                if (items != null && items.length > 6) {
                    tipView.setText(Html.fromHtml(items[2]));
                    tipView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            api = ContextBridge.getManager(this);
            // A temp_mobile saved earlier takes priority; the stored mobile is used only when it
            // is empty.
            mobile = PrefsStore.getInstance().getString("temp_mobile");

            if (StringUtils.isEmpty(mobile)) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }

            orderFrom = PrefsStore.getInstance().getInt("order_from");

            needsOrder = orderFrom != EnumOrderFrom.设铃声.getValue();

            // Written only when empty, so the first date the screen was shown is kept.
            if (StringUtils.isEmpty(PrefsStore.getInstance().getString("webpay_rec_date"))) {
                PrefsStore.getInstance().putString("webpay_rec_date", DateUtils.getTodayDate());
            }

            ViewAnimations.pulse(openButton, -1);
            // Registration comes last in the try block; FinishEvent is then delivered to
            // onEventMainThread.
            EventBusManager.getInstance().register(this);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void initView(Bundle savedInstanceSate) {
        try {
            ivBack = findViewById(R.id.iv_back);
            openButton = findViewById(R.id.btn_webpay_rec_open);
            tipView = findViewById(R.id.tv_webpay_rec_tip);

            ivBack.setOnClickListener(this);
            openButton.setOnClickListener(this);

            // On devices matched by this check, the tip gets 15dp top and bottom margins,
            // converted to pixels.
            if (RomUtils.isLegacyBackgroundDeviceModel()) {
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tipView.getLayoutParams();
                lp.setMargins(0, ScreenUtils.dpToPx(15.0F), 0, ScreenUtils.dpToPx(15.0F));
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btn_webpay_rec_open) {
            // A login is launched only when login-before-pay is configured and no user is stored;
            // otherwise pay() runs at once, and after login it runs through afterLogin.
            if (RuntimeConfig.getInstance().isLoginBeforeWebpay()) {
                User u = PrefsStore.getInstance().getObject("user", User.class);

                if (u == null) {
                    RingLoginLauncher l = new RingLoginLauncher(this, null, (value, jsResult) -> onLoginCallback(value, jsResult));
                    l.launchLogin();
                } else {
                    pay();
                }
            } else {
                pay();
            }
        } else if (id == R.id.iv_back) {
            // The back icon counts as a cancel, not a plain close.
            onCancelPay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_rec_b);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any page limit set from charge_product_id and stops receiving FinishEvent.
        RuntimeConfig.getInstance().setPageLimit(0);
        EventBusManager.getInstance().unregister(this);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent e) {
        if (e != null) {
            if (!isFinishing()) {
                closeWithAnimation();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key runs cancel handling and then still passes the event to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.onCancelPay();
        }

        return super.onKeyDown(keyCode, event);
    }
}
