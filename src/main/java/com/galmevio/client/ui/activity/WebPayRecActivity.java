/*
 * Shows a web-payment offer whose texts come from a pipe-separated tip string for the order scene
 * passed in the intent, and runs the payment when the open button is tapped. A tap first checks
 * the agreement checkbox and optional login, then startPay picks WeChat or one of two Alipay order
 * calls. Each creates a server order in AsyncWorker's doInBackground and hands the returned body
 * to a pay handler. Every outcome ends in onPaySuccess, handlePayFailure or handleClose, which
 * notify the caller, update PrefsStore flags and post FinishEvent, which this activity receives to
 * close itself. mobile, orderFrom and orderScene, filled in initData, feed every order request and
 * log event.
 */
package com.galmevio.client.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import biz.BizInterface;
import app.bridge.ContextBridge;
import com.jess.arms.integration.EventBusManager;
import common.ActivityGuard;
import text.StringUtils;
import common.ToastUtils;
import app.core.RingLoginLauncher;
import app.core.RingSetManager;
import app.core.RuntimeConfig;
import debug.DebugLogger;
import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;
import app.log.LogReporter;
import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import app.pay.WechatPayHandler;
import app.permission.RomUtils;
import prefs.SpUtils;
import app.task.AsyncWorker;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.RingBaseActivity;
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

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.simple.eventbus.Subscriber;

public class WebPayRecActivity extends RingBaseActivity implements View.OnClickListener {
    public final String tag = WebPayRecActivity.class.getSimpleName();
    private ImageView btnClose;
    private Button btnOpen;
    private TextView tvPrice;
    private TextView tvOrignPrice;
    private TextView tvTip;
    private LinearLayout llPrivacyPolicy;
    private CheckBox cbPrivacyPolicy;
    private TextView tvPrivacyPolicy;
    /**
     * Stays -1 until initData reads the intent extra, which also falls back to -1 when absent; it
     * selects the tip text and the Alipay variant and goes into every request and log entry.
     */
    private int orderScene = -1;
    /**
     * Holds the Alipay or WeChat handler created for the most recent order body.
     */
    private BasePayHandler payHandler;
    private BizInterface bizInterface;

    /**
     * Phone number sent with orders: temp_mobile if set, else the stored mobile, replaced by the
     * logged-in user's number in loadUserAndPay.
     */
    private String mobile;
    private int orderFrom;
    /**
     * True for every order source other than EnumOrderFrom.设铃声; decides whether results go out as
     * EventBus events or through RingSetManager.
     */
    private boolean isRecOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_rec);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the page limit that a successful order creation sets from charge_product_id.
        RuntimeConfig.getInstance().setPageLimit(0);
        EventBusManager.getInstance().unregister(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Writes to views assigned in initView, so it needs that to have run first; any exception,
        // including a null view, is only printed and the screen keeps its layout defaults.
        try {
            Intent intent = getIntent();
            orderScene = intent.getIntExtra("webpay_order_scene", -1);

            LogUtils.logLocated("webpay",tag + " -> initData -> orderScene: " + orderScene);

            PrefsStore.getInstance().putBoolean("has_shown_webpay_rec", true);
            PrefsStore.getInstance().putInt("webpay_order_scene", orderScene);

            String infoValue = WebPayHelper.getPayTipInfo(orderScene);
            if (infoValue != null) {
                // split takes a regex, so the bracket class matches a literal pipe. At least seven
                // fields are required, and only indices 0, 2, 4 and 5 are used:
                // "A|x|B|y|9.9|19.9|z" puts A on the button, B in the tip, 9.9 as price and 19.9
                // as struck original price. Java drops trailing empty fields, so a string ending
                // in empty fields may fall below seven and leave the defaults.
                String[] values = infoValue.split("[|]");
                if (values != null && values.length > 6) {
                    btnOpen.setText(Html.fromHtml(values[0]));
                    tvTip.setText(Html.fromHtml(values[2]));
                    tvTip.setMovementMethod(LinkMovementMethod.getInstance());
                    tvPrice.setText(values[4]);
                    // An empty original price hides the view rather than showing a struck empty
                    // label.
                    if (StringUtils.isNotEmpty(values[5])) {
                        tvOrignPrice.setText(String.format(" 原价¥%s ", values[5]));
                        tvOrignPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    } else {
                        tvOrignPrice.setVisibility(View.GONE);
                    }
                }
            }

            boolean showVipAgreement = PrefsStore.getInstance().getBoolean("show_vip_agreement");
            boolean bEnableComplianceMode = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
            // The row shows if either flag is set, and its visibility later decides whether the
            // open button demands the checkbox.
            llPrivacyPolicy.setVisibility((showVipAgreement || bEnableComplianceMode) ? View.VISIBLE : View.GONE);

            String vipAgreementInfo = PrefsStore.getInstance().getString("vip_agreement_info");
            tvPrivacyPolicy.setText(Html.fromHtml(vipAgreementInfo));
            tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

            ActivityGuard.setupLinks(tvPrivacyPolicy);

            bizInterface = ContextBridge.getManager(this);

            mobile = PrefsStore.getInstance().getString("temp_mobile");
            // A temporary number entered earlier takes priority over the saved account number.
            if (StringUtils.isEmpty(mobile)) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
            orderFrom = PrefsStore.getInstance().getInt("order_from");
            isRecOrder = orderFrom != EnumOrderFrom.设铃声.getCode();

            // Only the first date this screen was shown is recorded; later visits leave it
            // unchanged.
            if (StringUtils.isEmpty(PrefsStore.getInstance().getString("webpay_rec_date"))) {
                PrefsStore.getInstance().putString("webpay_rec_date", DateUtils.getTodayDate());
            }
            logPageEvent("web_order_page_show", -1);
            // Registers for FinishEvent; onDestroy unregisters.
            EventBusManager.getInstance().register(this);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            btnClose = (ImageView) findViewById(R.id.iv_back);
            btnOpen = (Button) findViewById(R.id.btn_webpay_rec_open);
            tvPrice = (TextView) findViewById(R.id.tv_webpay_rec_price);
            tvOrignPrice = (TextView) findViewById(R.id.tv_webpay_rec_oprice);
            tvTip = (TextView) findViewById(R.id.tv_webpay_rec_tip);
            llPrivacyPolicy = (LinearLayout) findViewById(R.id.ll_privacy_policy);
            cbPrivacyPolicy = (CheckBox) findViewById(R.id.cb_privacy_policy);
            tvPrivacyPolicy = (TextView) findViewById(R.id.tv_privacy_policy);

            btnClose.setOnClickListener(this);
            btnOpen.setOnClickListener(this);
            tvPrivacyPolicy.setOnClickListener(this);

            // On matching device models the tip gets a 15 dp bottom margin.
            if (RomUtils.isLegacyBackgroundDeviceModel()) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvTip.getLayoutParams();
                params.setMargins(0, 0, 0, ScreenUtils.dpToPx(15.0F));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            logPageEvent("web_order_page_close", -1);
            handleClose();
        } else if (id == R.id.tv_privacy_policy) {
            if (cbPrivacyPolicy != null) {
                boolean selected = cbPrivacyPolicy.isChecked();
                cbPrivacyPolicy.setChecked(!selected);
            }
        } else if (id == R.id.btn_webpay_rec_open) {
            // The checkbox is required only while the agreement row is visible; a hidden row lets
            // payment start at once.
            if (llPrivacyPolicy != null && llPrivacyPolicy.getVisibility() == View.VISIBLE) {
                if (cbPrivacyPolicy != null && !cbPrivacyPolicy.isChecked()) {
                    ActivityGuard.shakeView(this, llPrivacyPolicy);
                    ToastUtils.show("请先同意并勾选协议");
                    return;
                }
            }

            // The 支付宝 code is positive, so this log entry carries a pay_type property.
            logPageEvent("web_order_page_set", EnumPayType.支付宝.getCode());
            // When login must precede payment and no user is stored, payment waits for the login
            // callback, which ignores its result code and goes on to loadUserAndPay.
            if (RuntimeConfig.getInstance().isLoginBeforeWebpay()) {
                User user = PrefsStore.getInstance().getObject("user", User.class);
                if (user == null) {
                    RingLoginLauncher basePassportLauncher = new RingLoginLauncher(this, null, (code, extra) -> onLoginCompleted(code, extra));
                    basePassportLauncher.launchLogin();
                } else {
                    startPay();
                }
            } else {
                startPay();
            }
        }
    }

    private void startPay() {
        // WeChat takes priority when the helper allows it for this scene; otherwise the 取消互联网主套餐支付
        // scene uses the separate Alipay order call and every other scene uses the plain one.
        if (WebPayHelper.canUseWechatPayPop(orderScene)) {
            payWechat(orderScene);
        } else {
            if (orderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getCode()) {
                payAliRec();
            } else {
                payAli();
            }
        }
    }

    private void closeWithAnimation() {
        try {
            // The transition override follows finish so it applies to this closing animation.
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void handleClose() {
        // Tells the caller the flow ended without payment: an EventBus WatchAdEvent for order
        // sources other than 设铃声, a VIP check through RingSetManager otherwise.
        if (isRecOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        // Only the 取消互联网主套餐支付 scene marks this screen to be shown again later.
        if (orderScene == EnumWebPayOrderScene.取消互联网主套餐支付.getCode()) {
            PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        }
        // FinishEvent also reaches this activity's own subscriber, which is what closes the
        // screen.
        EventBusManager.getInstance().post(new FinishEvent());

        boolean bOperatorVipOpenErr = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error");
        // A failed charge is logged here only when the operator error flag and video mode both
        // hold.
        if (bOperatorVipOpenErr && RuntimeConfig.getInstance().isVideoMode()) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
        }
    }

    private void handlePayFailure() {
        if (isRecOrder) {
            EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        // Unlike handleClose, a failure clears need_show_webpay_rec for every scene and sets
        // can_not_open_vip.
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);

        PrefsStore.getInstance().putBoolean("can_not_open_vip", true);

        EventBusManager.getInstance().post(new FinishEvent());
    }

    private void onPayStatus(int status) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        // temp_mobile is dropped only once a user object is stored, so a guest's number stays for
        // a later attempt.
        if (user != null) {
            PrefsStore.getInstance().remove("temp_mobile");
        }
        if (status == EnumWebPayStatus.成功.getCode()) {
            // After a successful payment the user record is refreshed by mobile number, and the
            // VIP flag is set locally without waiting for that reply.
            queryUserInfo(new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getCode(), ""));

            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);

            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getCode());

            onPaySuccess();
        } else if (status == EnumWebPayStatus.取消.getCode()) {
            // A cancelled payment is treated like closing the screen.
            handleClose();
        } else {
            // Any status other than success or cancel ends in handlePayFailure; a failed charge is
            // logged for 支付失败, or for 不支持 when the operator error and video mode conditions hold.
            boolean operatorVipOpenErr = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")
                    && RuntimeConfig.getInstance().isVideoMode();
            if (status == EnumWebPayStatus.支付失败.getCode()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            } else if (operatorVipOpenErr && status == EnumWebPayStatus.不支持.getCode()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getCode());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getCode());
            }

            handlePayFailure();
        }
    }

    private void onPaySuccess() {
        // The caller is notified of success by OpenVipEvent or by invokeCallback(0), following the
        // same isRecOrder split as the failure paths.
        if (isRecOrder) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);

        EventBusManager.getInstance().post(new FinishEvent());
    }

    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        // isFinishing prevents closing twice when several FinishEvents arrive, such as one posted
        // after the back key already started finishing.
        if (event != null && !isFinishing()) {
            closeWithAnimation();
        }
    }

    private void onLoginCompleted(Object code, Object[] args) {
        loadUserAndPay();
    }

    private static void onSubscribeStart(Disposable d) throws Exception {
    }

    private void loadUserAndPay() {
        // Without a stored user, mobile keeps the value read in initData.
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            mobile = user.getMobile();
        }
        startPay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back runs the same log and close path as the back icon, then the default handling
            // also proceeds.
            case KeyEvent.KEYCODE_BACK: {
                logPageEvent("web_order_page_close", -1);
                handleClose();
                break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void logPageEvent(String type, int payType) {
        // Callers pass -1 for page show and close events, so pay_type is attached only to the
        // open-button event.
        if (payType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(type)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene)
                    .buildProperties("pay_type", payType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(type)
                    .buildProperties("order_from", orderFrom)
                    .buildProperties("order_scene", orderScene));
        }
    }

    private void payAli() {
        // A repeated request for the same scene returns without creating another order.
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            // Written in doInBackground and read in onComplete; a null result counts as failure.
            CreateAliOrderRingResp result = null;

            @Override
            public void doInBackground() {
                result = bizInterface.createAliOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    // A set flag with a body starts the Alipay handler; a set flag with an empty
                    // body counts as already paid; a missing or unset flag, or any exception while
                    // handling, counts as failure.
                    if (result != null && result.isFlag()) {
                        String log = "createAliOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body();
                        LogUtils.logLocated(BasePayHandler.TAG, log);
                        if (StringUtils.isNotEmpty(result.getAli_body())) {
                            // Only positive product ids are stored as the page limit, and
                            // onDestroy resets it to 0.
                            if (result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(result.getCharge_product_id());
                            }
                            payHandler = new AlipayPayHandler(WebPayRecActivity.this, orderScene);
                            // The handler's status code is routed through onPayStatus, which picks
                            // success, close or failure.
                            payHandler.pay(result.getAli_body(), errCode -> handleResult(errCode));
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        handlePayFailure();
                    }
                } catch (Throwable throwable) {
                    handlePayFailure();
                }
            }

            @Override
            public void onError(Exception e) {
                handlePayFailure();
            }

            private void handleResult(Integer status) {
                onPayStatus(status);
            }
        });
    }

    private void payAliRec() {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        // Only this variant shows a loading indicator, and it is hidden on both the completion and
        // the error path before anything else runs.
        showLoading();

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp result = null;

            @Override
            public void doInBackground() {
                // Same flow as payAli but uses the createAliRecOrder request.
                result = bizInterface.createAliRecOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                hideLoading();
                try {
                    if (result != null && result.isFlag()) {
                        String log = "createAliRecOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getAli_body();
                        LogUtils.logLocated(BasePayHandler.TAG, log);
                        if (StringUtils.isNotEmpty(result.getAli_body())) {
                            if (result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(result.getCharge_product_id());
                            }
                            payHandler = new AlipayPayHandler(WebPayRecActivity.this, orderScene);
                            payHandler.pay(result.getAli_body(), errCode -> handleResult(errCode));
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        handlePayFailure();
                    }
                } catch (Throwable throwable) {
                    handlePayFailure();
                }
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                handlePayFailure();
            }

            private void handleResult(Integer status) {
                onPayStatus(status);
            }
        });
    }

    /**
     * The parameter hides the field of the same name; startPay passes the field's value, so both
     * match.
     */
    public void payWechat(int orderScene) {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }

        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateWechatOrderRingResp result = null;

            @Override
            public void doInBackground() {
                result = bizInterface.createWechatOrder(new CreateWebPayOrderReq(mobile, orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    if (result != null && result.isFlag()) {
                        String log = "createWechatOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getWx_body();
                        LogUtils.logLocated(BasePayHandler.TAG, log);
                        DebugLogger.log(tag + " -> createWechatOrder -> mobile: " + mobile + ", flag: " + result.isFlag() + ", ali_body: " + result.getWx_body());
                        // The WeChat body plays the role the Alipay body has in payAli, with the
                        // same empty-body and page-limit rules.
                        if (StringUtils.isNotEmpty(result.getWx_body())) {
                            if (result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(result.getCharge_product_id());
                            }
                            payHandler = new WechatPayHandler(WebPayRecActivity.this, orderScene);
                            payHandler.pay(result.getWx_body(), errCode -> handleResult(errCode));
                        } else {
                            onPaySuccess();
                        }
                    } else {
                        handlePayFailure();
                    }
                } catch (Throwable throwable) {
                    handlePayFailure();
                }
            }

            @Override
            public void onError(Exception e) {
                handlePayFailure();
            }

            private void handleResult(Integer payStatus) {
                handlePayFailure();
            }
        });
    }

    public void queryUserInfo(QueryUserInfoReq req) {
        // The request runs on the io scheduler and the response is handled on the main thread, so
        // preference writes and the posted event happen there.
        RingServiceManager.getInstance().getService(RingService.class)
                .queryUserInfoByMobile(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> onSubscribeStart(d))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryUserInfoRingResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(QueryUserInfoRingResp response) {
                        if (response != null) {
                            try {
                                LogUtils.logLocated("unicom_order",tag + " ->  queryUserInfo -> resp: " + response);
                                if (response.isFlag()) {
                                    // The user object and mobile are saved in PrefsStore, and
                                    // mobile also in SpUtils, so both stores hold the same number.
                                    PrefsStore.getInstance().putObject("user", response.getUser());
                                    PrefsStore.getInstance().putString("mobile", response.getUser().getMobile());
                                    SpUtils.putString("mobile", response.getUser().getMobile());
                                    // A non-positive operator type leaves any earlier stored value
                                    // in place.
                                    if (response.getUser().getOperator_type() > 0) {
                                        PrefsStore.getInstance().putInt("operator_type", response.getUser().getOperator_type());
                                    }
                                    PrefsStore.getInstance().putBoolean("is_vip", response.getUser().isVip_user());
                                    // Both confirm flags are taken from the same isShow_confirm
                                    // value.
                                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", response.getUser().isShow_confirm());
                                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", response.getUser().isShow_confirm());

                                    // LoginResultEvent(1) is posted only after a flagged response
                                    // has been stored.
                                    EventBusManager.getInstance().post(new LoginResultEvent(1));
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed query is only printed; stored user data stays as it was.
                        t.printStackTrace();
                    }
                });
    }
}
