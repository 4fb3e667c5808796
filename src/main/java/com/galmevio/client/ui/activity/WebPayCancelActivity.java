/*
 * Shows a web-payment offer for the 取消订购 order scene. It fills the price, original price and tip
 * from a pipe-separated string returned by WebPayHelper, and blocks the open button behind an
 * agreement checkbox when that row is visible. Tapping open logs the action and launches login if
 * there is neither a stored user nor a mobile. It then creates a WeChat or Alipay order through
 * AsyncWorker and passes the returned body to a pay handler. Back presses, pay results and errors
 * end in handleCancel, handleCancelNoShow or handlePaySuccess. Each of these notifies the caller,
 * sets need_show_webpay_rec and posts a FinishEvent that closes this activity.
 */
package com.galmevio.client.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.log.LogReporter;

import app.bridge.ContextBridge;

import com.jess.arms.integration.EventBusManager;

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

import biz.BizInterface;

import app.core.RuntimeConfig;

import app.core.RingSetManager;
import app.core.RingLoginLauncher;

import debug.DebugLogger;

import prefs.SpUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import event.WatchAdEvent;
import event.FinishEvent;
import event.LoginResultEvent;
import event.OpenVipEvent;

import org.simple.eventbus.Subscriber;

import app.task.AsyncWorker;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.DateUtils;

import app.pay.AlipayPayHandler;
import app.pay.BasePayHandler;
import app.pay.WebPayHelper;
import app.pay.WechatPayHandler;

import common.ToastUtils;
import common.ActivityGuard;
import text.StringUtils;

/**
 * 网页支付-取消页面
 */
public class WebPayCancelActivity extends RingBaseActivity {
    /**
     * Used as the prefix of the debug log lines written in createWechatOrder and queryUserInfo.
     */
    public final String tag = WebPayCancelActivity.class.getSimpleName();

    private Unbinder unbinder;
    @BindView(R.id.tv_webpay_rec_price)
    TextView mTvPrice;
    @BindView(R.id.tv_webpay_rec_oprice)
    TextView mTvOrigPrice;
    @BindView(R.id.btn_webpay_rec_open)
    Button mBtnOpen;
    @BindView(R.id.tv_webpay_rec_tip)
    TextView mTvTip;
    @BindView(R.id.ll_privacy_policy)
    LinearLayout mLayoutPrivacyPolicy;
    @BindView(R.id.cb_privacy_policy)
    CheckBox mCheckPrivacyPolicy;
    @BindView(R.id.tv_privacy_policy)
    TextView mTvPrivacyPolicy;

    /**
     * Fixed to 取消订购 for the whole activity. It keys the tip lookup, the duplicate checks, both
     * order requests and every user action log.
     */
    private int orderScene = EnumWebPayOrderScene.取消订购.getValue();
    /**
     * Holds the Alipay or WeChat handler created once an order body arrives, so the activity keeps
     * a reference to it while payment runs.
     */
    private BasePayHandler payHandler;
    private BizInterface bizInterface;
    private String mobile;
    /**
     * Read from the order_from preference in initView and sent with every order request and log
     * entry.
     */
    private int orderFrom;
    /**
     * True unless orderFrom equals 设铃声. The exit methods use it to choose between an event-bus
     * post and a RingSetManager call.
     */
    private boolean isNotRingSet;

    /**
     * All setup runs inside one try block. Any throwable is printed and skips the remaining steps,
     * including the EventBus registration.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        try {
            // Records that this page was shown and which scene it was shown for, before any
            // content is filled in.
            PrefsStore.getInstance().putBoolean("has_shown_webpay_cancel", true);
            PrefsStore.getInstance().putInt("webpay_order_scene", this.orderScene);
            String payTipInfo = WebPayHelper.getPayTipInfo(this.orderScene);
            if (payTipInfo != null) {
                // The regex class [|] matches a literal pipe, because a bare "|" would be
                // alternation. At least five parts are needed: index 0 is the button HTML, 2 the
                // tip HTML, 3 the price and 4 the original price. Index 1 is not read. For example
                // "A|B|C|9.9|19.9" gives button "A", tip "C", price "9.9" and original " 原价¥19.9
                // ". With four or fewer parts the layout keeps its defaults.
                String[] splitInfo = payTipInfo.split("[|]");
                if (splitInfo != null && splitInfo.length > 4) {
                    this.mBtnOpen.setText(Html.fromHtml(splitInfo[0]));
                    this.mTvPrice.setText(splitInfo[3]);
                    if (StringUtils.isNotEmpty(splitInfo[4])) {
                        this.mTvOrigPrice.setText(String.format(" 原价¥%s ", new Object[]{splitInfo[4]}));
                        this.mTvOrigPrice.getPaint().setFlags(17);
                    } else {
                        // An empty original price hides that view instead of showing an empty
                        // label.
                        this.mTvOrigPrice.setVisibility(View.GONE);
                    }
                    this.mTvTip.setText(Html.fromHtml(splitInfo[2]));
                    // LinkMovementMethod makes links in the tip HTML respond to taps.
                    this.mTvTip.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
            boolean isShow = false;
            boolean show_vip_agreement = PrefsStore.getInstance().getBoolean("show_vip_agreement");
            boolean enable_compliance_mode = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
            LinearLayout linearLayout = this.mLayoutPrivacyPolicy;
            // The agreement row is shown when either preference flag is true. onViewClicked only
            // requires the checkbox while the row is visible.
            if (show_vip_agreement || enable_compliance_mode) {
                isShow = true;
            }
            linearLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
            this.mTvPrivacyPolicy.setText(Html.fromHtml(PrefsStore.getInstance().getString("vip_agreement_info")));
            this.mTvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
            ActivityGuard.setupLinkText(this.mTvPrivacyPolicy);
            this.bizInterface = ContextBridge.getManager(this);
            // temp_mobile takes priority, and the stored mobile is the fallback when it is empty.
            // Either value can still end up empty, which onViewClicked checks before paying.
            this.mobile = PrefsStore.getInstance().getString("temp_mobile");
            if (StringUtils.isEmpty(this.mobile)) {
                this.mobile = PrefsStore.getInstance().getString("mobile");
            }
            this.orderFrom = PrefsStore.getInstance().getInt("order_from");
            // For example, when order_from equals 设铃声 this is false, and handleCancel calls
            // RingSetManager instead of posting a WatchAdEvent.
            this.isNotRingSet = this.orderFrom != EnumOrderFrom.设铃声.getValue();
            // Writes today's date only when no date is stored yet, so later visits keep the first
            // date.
            if (StringUtils.isEmpty(PrefsStore.getInstance().getString("webpay_rec_date"))) {
                PrefsStore.getInstance().putString("webpay_rec_date", DateUtils.getTodayDate());
            }
            // Paired with the unregister in onDestroy. It must happen for onEventMainThread to
            // receive the FinishEvent this activity posts.
            EventBusManager.getInstance().register(this);
            // A payType of -1 makes logUserAction leave out the pay_type property.
            logUserAction("web_order_page_show", -1);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding comes before initialize so
        // the annotated view fields are filled when setup code reads them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webpay_cancel);
        this.unbinder = ButterKnife.bind(this, this);
        initialize(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY is skipped, so unbind runs only on a real binding. Nulling the field
        // afterwards prevents a second unbind, which would throw.
        if (this.unbinder != null && unbinder != Unbinder.EMPTY) {
            this.unbinder.unbind();
        }
        this.unbinder = null;
        // Resets the page limit to 0, undoing any charge product id stored when an order was
        // created.
        RuntimeConfig.getInstance().setPageLimit(0);
        EventBusManager.getInstance().unregister(this);
    }

    /**
     * Reached through the debounced listeners set up in the binding class. The open button
     * proceeds when the agreement row is missing or hidden, the checkbox is missing, or it is
     * checked. Otherwise the row is highlighted and a toast asks for consent. Tapping the
     * agreement text toggles the checkbox.
     */
    @OnClick({R.id.iv_back, R.id.btn_webpay_rec_open, R.id.tv_privacy_policy})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.btn_webpay_rec_open) {
            if (id == R.id.iv_back) {
                logUserAction("web_order_page_close", -1);
                handleCancel();
            } else if (id == R.id.tv_privacy_policy && this.mCheckPrivacyPolicy != null) {
                this.mCheckPrivacyPolicy.setChecked(!this.mCheckPrivacyPolicy.isChecked());
            }
        } else if (this.mLayoutPrivacyPolicy == null || this.mLayoutPrivacyPolicy.getVisibility() != View.VISIBLE || this.mCheckPrivacyPolicy == null || this.mCheckPrivacyPolicy.isChecked()) {
            logUserAction("web_order_page_set", EnumPayType.支付宝.getValue());
            User user = (User) PrefsStore.getInstance().getObject("user", User.class);
            // Login is launched only when there is neither a stored user nor a mobile. The login
            // callback continues through onLoginResult.
            if (user == null && StringUtils.isEmpty(this.mobile)) {
                new RingLoginLauncher(this, null, (result, param) -> {
                    this.onLoginResult(result, param);
                }).launchLogin();
            } else {
                payByType();
            }
        } else {
            ActivityGuard.highlightView(this, this.mLayoutPrivacyPolicy);
            ToastUtils.show("请先同意并勾选协议");
        }
    }

    /**
     * Both arguments are ignored. Every login result continues to refreshMobileThenPay.
     */
    private void onLoginResult(Object target, Object[] args) {
        refreshMobileThenPay();
    }

    private static void holdDisposable(Disposable disposable) throws Exception {
    }

    private void refreshMobileThenPay() {
        // Takes the mobile from the user that login stored. If there is no user, the existing
        // mobile is kept and payment still starts.
        User user = (User) PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            this.mobile = user.getMobile();
        }
        payByType();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key runs the same log and handleCancel as the back icon. The event is
        // still passed to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            logUserAction("web_order_page_close", -1);
            handleCancel();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent finishEvent) {
        if (finishEvent != null && !isFinishing()) {
            finishWithAnimation();
        }
    }

    private void finishWithAnimation() {
        try {
            finish();
            // Called right after finish so the close uses the fade animations instead of the
            // default transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }


    private void logUserAction(String eventName, int payType) {
        // pay_type is added only for positive values. Callers pass -1 to leave it out, so those
        // entries carry only order_from and order_scene.
        if (payType > 0) {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(eventName).buildProperties("order_from", this.orderFrom).buildProperties("order_scene", this.orderScene).buildProperties("pay_type", payType));
        } else {
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(eventName).buildProperties("order_from", this.orderFrom).buildProperties("order_scene", this.orderScene));
        }
    }


    /**
     * Exit path for a user who backs out or cancels payment, and the only one that leaves
     * need_show_webpay_rec true. In video mode with has_opened_operator_vip_error set, it also
     * sets the gender type to 运营商 and logs a failed charge.
     */
    private void handleCancel() {
        if (this.isNotRingSet) {
            EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", true);
        EventBusManager.getInstance().post(new FinishEvent());
        boolean z = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode();
        if (z) {
            RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }
    }

    /**
     * Exit path for order errors and for pay statuses other than success or 取消. It sets
     * need_show_webpay_rec false and can_not_open_vip true, and skips the operator branch of
     * handleCancel.
     */
    private void handleCancelNoShow() {
        if (this.isNotRingSet) {
            EventBusManager.getInstance().post(new WatchAdEvent(this.orderFrom));
        } else {
            RingSetManager.getInstance().checkVipAndCallback();
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        PrefsStore.getInstance().putBoolean("can_not_open_vip",true);
        EventBusManager.getInstance().post(new FinishEvent());
    }

    /**
     * Exit path for a completed payment. It posts OpenVipEvent outside the 设铃声 flow, and otherwise
     * calls invokeCallback(0).
     */
    private void handlePaySuccess() {
        if (this.isNotRingSet) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, this.orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        EventBusManager.getInstance().post(new FinishEvent());
    }

    private void handlePayStatus(int payStatus) {
        // temp_mobile is removed only once a user object is stored, so a guest mobile remains for
        // the next attempt.
        if (((User) PrefsStore.getInstance().getObject("user", User.class)) != null) {
            PrefsStore.getInstance().remove("temp_mobile");
        }
        if (payStatus == EnumWebPayStatus.成功.getValue()) {
            // The user info query runs asynchronously. The FinishEvent from handlePaySuccess may
            // close the activity before its result updates the stored user.
            queryUserInfo(new QueryUserInfoReq(this.mobile, this.orderFrom, EnumLoginType.订购.getValue(), ""));
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            handlePaySuccess();
        } else if (payStatus == EnumWebPayStatus.取消.getValue()) {
            handleCancel();
        } else {
            // Computed before the branches, but only used in the 不支持 branch. 支付失败 always logs a
            // failure, and every status other than 成功 or 取消 ends in handleCancelNoShow.
            boolean hasOpenVipError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error") && RuntimeConfig.getInstance().isVideoMode();
            if (payStatus == EnumWebPayStatus.支付失败.getValue()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            } else if (hasOpenVipError && payStatus == EnumWebPayStatus.不支持.getValue()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            }
            handleCancelNoShow();
        }
    }

    private void createAliOrder() {
        // Returns without any callback when WebPayHelper reports a duplicate for this scene, so
        // the page stays open.
        if (WebPayHelper.isDuplicateOperate(this.orderScene)) {
            return;
        }
        // Loading is shown before the worker starts and hidden again in both onError and
        // onComplete.
        showLoading();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateAliOrderRingResp result = null;

            @Override
            public void onError(Exception e) {
                WebPayCancelActivity.this.hideLoading();
                handleCancelNoShow();
            }

            @Override
            public void doInBackground() {
                this.result = WebPayCancelActivity.this.bizInterface.createAliOrder(new CreateWebPayOrderReq(WebPayCancelActivity.this.mobile,WebPayCancelActivity.this.orderFrom, WebPayCancelActivity.this.orderScene));
            }

            @Override
            public void onComplete() {
                WebPayCancelActivity.this.hideLoading();
                try {
                    // A null result or a false flag ends in handleCancelNoShow. A true flag with
                    // an empty body counts as success without opening a payment. A positive charge
                    // product id is stored as the page limit, which onDestroy resets.
                    if (this.result != null && this.result.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createAliRecOrder -> mobile: " + WebPayCancelActivity.this.mobile + ", flag: " + this.result.isFlag() + ", ali_body: " + this.result.getAli_body());
                        if (StringUtils.isNotEmpty(this.result.getAli_body())) {
                            if (this.result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(this.result.getCharge_product_id());
                            }
                            WebPayCancelActivity.this.payHandler = new AlipayPayHandler(WebPayCancelActivity.this, WebPayCancelActivity.this.orderScene);
                            // The Alipay handler's status goes through handleResult to
                            // handlePayStatus, which picks the exit path.
                            WebPayCancelActivity.this.payHandler.pay(this.result.getAli_body(), integer -> handleResult(integer));
                            return;
                        }
                        WebPayCancelActivity.this.handlePaySuccess();
                        return;
                    }
                    WebPayCancelActivity.this.handleCancelNoShow();
                } catch (Throwable th) {
                    WebPayCancelActivity.this.handleCancelNoShow();
                }
            }

            private void handleResult(Integer payStatus) {
                WebPayCancelActivity.this.handlePayStatus(payStatus);
            }
        });
    }

    private void payByType() {
        // WeChat is used when WebPayHelper allows its popup for this scene. Otherwise Alipay is
        // used.
        if (WebPayHelper.canUseWechatPayPop(this.orderScene)) {
            createWechatOrder(this.orderScene);
        } else {
            createAliOrder();
        }
    }

    /**
     * Follows the same flow as createAliOrder, but shows no loading indicator and takes the scene
     * as a parameter.
     */
    public void createWechatOrder(int orderScene) {
        if (WebPayHelper.isDuplicateOperate(orderScene)) {
            return;
        }
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            CreateWechatOrderRingResp result = null;

            @Override
            public void onError(Exception e) {
                WebPayCancelActivity.this.handleCancelNoShow();
            }

            @Override
            public void doInBackground() {
                this.result = WebPayCancelActivity.this.bizInterface.createWechatOrder(new CreateWebPayOrderReq(WebPayCancelActivity.this.mobile, WebPayCancelActivity.this.orderFrom, orderScene));
            }

            @Override
            public void onComplete() {
                try {
                    // As in the Alipay flow, a null result or false flag leads to
                    // handleCancelNoShow, and an empty body leads to handlePaySuccess.
                    if (this.result != null && this.result.isFlag()) {
                        LogUtils.logLocated(BasePayHandler.TAG, "createWechatOrder -> mobile: " + WebPayCancelActivity.this.mobile + ", flag: " + this.result.isFlag() + ", ali_body: " + this.result.getWx_body());
                        DebugLogger.log(WebPayCancelActivity.this.tag + " -> createWechatOrder -> mobile: " + WebPayCancelActivity.this.mobile + ", flag: " + this.result.isFlag() + ", ali_body: " + this.result.getWx_body());
                        if (StringUtils.isNotEmpty(this.result.getWx_body())) {
                            if (this.result.getCharge_product_id() > 0) {
                                RuntimeConfig.getInstance().setPageLimit(this.result.getCharge_product_id());
                            }
                            WebPayCancelActivity.this.payHandler = new WechatPayHandler(WebPayCancelActivity.this, orderScene);
                            WebPayCancelActivity.this.payHandler.pay(this.result.getWx_body(), integer -> handleResult(integer));
                            return;
                        }
                        WebPayCancelActivity.this.handlePaySuccess();
                        return;
                    }
                    WebPayCancelActivity.this.handleCancelNoShow();
                } catch (Throwable th) {
                    WebPayCancelActivity.this.handleCancelNoShow();
                }
            }

            // The status is received but not read. Every WeChat pay result ends in
            // handleCancelNoShow.
            private void handleResult(Integer payStatus) {
                WebPayCancelActivity.this.handleCancelNoShow();
            }
        });
    }

    public void queryUserInfo(QueryUserInfoReq req) {
        // The request runs on the io scheduler and its result is delivered on the main thread.
        // Errors are only printed.
        RingServiceManager.getInstance().getService(RingService.class).queryUserInfoByMobile(req).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> {
            WebPayCancelActivity.holdDisposable(disposable);
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<QueryUserInfoRingResp>() {
            @Override
            public void onNext(QueryUserInfoRingResp resp) {
                if (resp != null) {
                    try {
                        LogUtils.logLocated("unicom_order", WebPayCancelActivity.this.tag + " ->  queryUserInfo -> resp: " + resp);
                        // Only a true flag updates storage. It stores the user, writes the mobile
                        // to both preference stores, stores the VIP and confirm flags, and posts
                        // LoginResultEvent(1).
                        if (resp.isFlag()) {
                            PrefsStore.getInstance().putObject("user", resp.getUser());
                            PrefsStore.getInstance().putString("mobile", resp.getUser().getMobile());
                            SpUtils.putString("mobile", resp.getUser().getMobile());
                            // A non-positive operator type leaves the previously stored value
                            // unchanged.
                            if (resp.getUser().getOperator_type() > 0) {
                                PrefsStore.getInstance().putInt("operator_type", resp.getUser().getOperator_type());
                            }
                            PrefsStore.getInstance().putBoolean("is_vip", resp.getUser().isVip_user());
                            PrefsStore.getInstance().putBoolean("unicom_need_confirm", resp.getUser().isShow_confirm());
                            // The unicom and telecom flags both come from the same isShow_confirm
                            // value.
                            PrefsStore.getInstance().putBoolean("telecom_need_confirm", resp.getUser().isShow_confirm());
                            EventBusManager.getInstance().post(new LoginResultEvent(1));
                        }
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }

            @Override // io.reactivex.Observer
            public void onSubscribe(Disposable d) {
            }

            @Override // io.reactivex.Observer
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override // io.reactivex.Observer
            public void onComplete() {
            }
        });
    }
}
