package com.galmevio.client.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import callback.ResultCallback2;

import app.log.LogReporter;

import com.jess.arms.integration.EventBusManager;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.access.model.req.OpenSetReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.req.SendBizSmsReq;
import com.galmevio.client.access.model.req.VerifyOpenForToneReq;
import com.galmevio.client.access.model.resp.LoginRingResp;
import com.galmevio.client.access.model.resp.OpenSetRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.access.model.resp.SendSmsForToneRingResp;
import com.galmevio.client.access.model.resp.SendSmsRingResp;
import com.galmevio.client.access.model.resp.SetCrbtRingResp;
import com.galmevio.client.access.model.resp.VerifyOpenForToneRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumConfirmCallbackType;
import com.galmevio.client.domain.enums.EnumLoginType;
import com.galmevio.client.domain.enums.EnumOperatorType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayResult;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.domain.enums.EnumWebPayOrderScene;
import com.galmevio.client.domain.enums.EnumWebPayStatus;
import com.galmevio.client.ui.view.IcShowSMSCodeView;

import biz.BizInterface;
import app.service.PhoneStateHelper;

import app.core.RingSetManager;
import app.core.UserSessionHelper;

import event.EventMessage;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import pay.telecom.TelecomOrderDialog;

import app.core.RuntimeConfig;



import app.unicom.pay.UnicomOrderDialog;

import event.FinishEvent;
import event.OpenVipEvent;
import event.WatchAdEvent;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import app.mobileorder.MobileOrderManager;

import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.ScreenUtils;
import app.util.ThreadUtils;
import app.util.ToastHelper;

import app.pay.BasePayHandler;
import app.pay.WebPayPresenter;

import app.task.AsyncWorker;

import app.bridge.ContextBridge;

import helper.RingHelper;

import app.html.HtmlTagHandler;

import common.ActivityGuard;
import common.KeyboardUtils;
import text.StringUtils;
import common.ToastUtils;

import common.LoginChecker;

import app.dialog.LoadingDialog2;

public class IcShowOrderActivity extends BaseWithHeaderActivity implements PhoneStateHelper.KeyboardListener, IcShowSMSCodeView.SmsCodeListener {
    private static final String LOG_TAG = IcShowOrderActivity.class.getSimpleName();

    private ScrollView scrollView;

    private TextView topTitleView;
    private TextView topInfoView;
    private TextView titleView;
    private TextView orderRightView;
    private LinearLayout rightInfoLayout;
    private IcShowSMSCodeView smsCodeView;

    private TextView tvPoOne;
    private TextView tvPoTwo;
    private TextView tvPoThree;
    private TextView tipView;

    private ImageView backButton;//关闭

    private boolean tone;//铃声包
    private boolean webPayMultiEnabled;
    private boolean mobileChanged;
    private boolean smsCodeMode;

    private int orderFrom;
    private String orderNo;//铃音包订单时使用
    private int operatorType;//运营商类型

    private String mobileNumber;
    private RingItem ringItem;

    private BizInterface apiService;

    public void initWebPayMode() {
        // The multi-mode web pay layout needs both preferences to be true; otherwise the
        // configured order text is shown.
        webPayMultiEnabled = PrefsStore.getInstance().getBoolean("enable_webpay_multi") && PrefsStore.getInstance().getBoolean("enable_all_webpay");

        if (webPayMultiEnabled) {
            applyWebPayLayout();
        } else {
            applyOrderInfo();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        topTitleView = (TextView) findViewById(R.id.tv_vtop_title);
        topInfoView = (TextView) findViewById(R.id.tv_vtop_info);
        titleView = (TextView) findViewById(com.nordedor.xiu.R.id.tv_title);
        orderRightView = (TextView) findViewById(R.id.tv_order_right);
        rightInfoLayout = (LinearLayout) findViewById(R.id.ll_right_info);
        tvPoOne = (TextView) findViewById(R.id.tv_po_one);
        tvPoTwo = (TextView) findViewById(R.id.tv_po_two);
        tvPoThree = (TextView) findViewById(R.id.tv_po_three);
        tipView = (TextView) findViewById(R.id.tv_tip);
        backButton = (ImageView) findViewById(R.id.iv_back);
        scrollView = (ScrollView) findViewById(R.id.sv_body);
        smsCodeView = (IcShowSMSCodeView) findViewById(R.id.scv_order_view);

        backButton.setOnClickListener(this);
        smsCodeView.setListener(this);
        PhoneStateHelper.register(this, this);

        // Paired with the call in onDestroy, with the argument flipped. It runs only on API 28 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityUtils.excludeTasksFromRecents(this, false);
        }

        EventBusManager.getInstance().register(this);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        this.apiService = ContextBridge.getManager(getActivity());

        operatorType = DeviceInfo.getInstance().getOperatorType();

        // Written before the intent is read, so the flag is set even if the setup that follows
        // throws.
        PrefsStore.getInstance().putBoolean("has_shown_order_activity", true);
        PrefsStore.getInstance().remove("data_charge_log_last");

        // Pages opened without an order_from extra are treated as 设来电秀.
        orderFrom = getIntent().getIntExtra("order_from", EnumOrderFrom.设来电秀.getValue());
        ringItem = (RingItem) getIntent().getSerializableExtra("ring_item");
        smsCodeView.setOrderFrom(orderFrom);
        initOperatorType();
        initWebPayMode();

        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("order_page_show").buildProperties("order_from", orderFrom));
    }

    private void initOperatorType() {
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            // With no saved user, the stored operator type is reset to 0 so a value from an
            // earlier user is not reused.
            if (user == null) {
                PrefsStore.getInstance().putInt("operator_type", 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The two layouts are expected to share the view IDs used in initView.
        setContentView(RuntimeConfig.getInstance().isAutoPlay() ? R.layout.activity_icshow_order_ex : R.layout.activity_icshow_order);
        initialize(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            // The close button starts the cancel flow and also finishes the page immediately.
            closeOrder();
            closeOrderPage();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public Resources getResources() {
        // Resets the configuration to defaults on every call, so values such as font scale are the
        // defaults whatever the system settings are.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ActivityUtils.excludeTasksFromRecents(this, true);
        }
        //结束时发广播，关闭其它界面
        if (!RuntimeConfig.getInstance().isBindPhone()) {
            EventBus.getDefault().post(new EventMessage("hide_all"));
        }
        // Undoes the video mode that applyOrderInfo switches on.
        RuntimeConfig.getInstance().setVideoMode(false);
    }

    @Subscriber
    public void onEventMainThread(FinishEvent event) {
        try {
            // Events arriving while the page is already finishing are ignored so closeOrderPage is
            // not run twice.
            if (event == null || isFinishing()) {
                return;
            }
            closeOrderPage();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Hardware back is consumed. Unlike the close button it does not finish the page;
                // closing is left to the cancel web pay flow.
                closeOrder();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onBtnClick(View v) {
        if (smsCodeView == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.btn_get_sms_code:
                requestSmsCode();
                break;
            case R.id.tv_change:
                smsCodeView.resetMobileInput();
                // Changing the number clears the in-memory mobile and every stored flag tied to
                // the previous number's order attempt, so the next number starts the flow fresh.
                mobileNumber = "";
                PrefsStore.getInstance().putBoolean("has_opened_operator_vip_error", false);
                PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
                PrefsStore.getInstance().putBoolean("has_shown_operatory_pay_page", false);
                PrefsStore.getInstance().remove("onekey_mobile");
                PrefsStore.getInstance().remove("webpay_order_scene");
                break;
            case R.id.tv_cancel:
                RingHelper.setRingWithDelay(getActivity(), true);
                break;
            case R.id.tv_order:
                if (!LoginChecker.allow(1000)) {
                    return;
                }

                logOrderPageSet();

                String mobileInput = smsCodeView.getPhoneNumber();
                String smsCodeInput = smsCodeView.getSMSCode();

                if (!RingHelper.validateMobile(getActivity(), mobileInput, smsCodeView.getPhoneNumberView())) {
                    ToastHelper.getInstance().showTextToast("请输入正确的手机号");
                    return;
                }

                String tempMobile = PrefsStore.getInstance().getString("temp_mobile");
                // mobileChanged stays true once set, until a successful login clears it. Until
                // then applyMobileForWebPay keeps asking for an SMS login.
                if (StringUtils.isNotEmpty(tempMobile) && !tempMobile.equals(mobileInput)) {
                    mobileChanged = true;
                }

                mobileNumber = mobileInput;
                PrefsStore.getInstance().putString("temp_mobile", mobileInput);

                // SMS-login mode takes priority over every other path. It is set by
                // applyMobileForWebPay and cleared only by a successful verifyLogin.
                if (smsCodeMode) {
                    verifyLogin(mobileInput, smsCodeView.getSMSCode());
                    return;
                }

                // When all orders go through web pay, or the operator path has already failed, the
                // operator SMS flow is skipped.
                if (PrefsStore.getInstance().getBoolean("enable_all_webpay") || PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")) {
                    boolean hasError = PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error");
                    handleWebPayOrder(mobileInput, hasError, false);
                    return;
                }

                if (smsCodeView.isFirstStep()) {
                    submitOrder(mobileInput, smsCodeInput);
                    return;
                }

                if (smsCodeView.isSmsCodeVisible()) {
                    if (RingHelper.validateMobile(getActivity(), mobileInput, smsCodeView.getPhoneNumberView())
                            && RingHelper.validateNumber(getActivity(), smsCodeInput, smsCodeView.getSMSCodeView())) {
                        submitOrder(mobileInput, smsCodeInput);
                    }
                } else {
                    // With the SMS input hidden, a saved 移动 user is routed by whether the channel
                    // has a configured product. Anyone else is submitted with an empty code.
                    User user = PrefsStore.getInstance().getObject("user", User.class);
                    if (user != null && user.getOperator_type() == EnumOperatorType.移动.getValue()) {
                        if (user.isChannel_configed_product()) {
                            handleUserOrder(user);
                        } else {
                            handleWebPayOrder(user.getMobile(), false, false);
                        }
                    } else {
                        submitOrder(mobileInput, "");
                    }
                }
                break;
            default:
                break;
        }
    }

    public void closeOrder() {
        UserSessionHelper.checkOneKeyLogin();
        showWebPayDialogOnUi(EnumWebPayOrderScene.取消订购.getValue());

        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("order_page_close").buildProperties("order_from", orderFrom));
    }


    @Override
    public void onKeyboardChange(boolean isOpen, int keyboardHeight) {
        try {
            int screenHeight = ScreenUtils.getMetricsHeight();
            if (isOpen) {
                final String brand = "samsung";
                // Samsung devices wait 500 ms before scrolling; all others wait 100 ms.
                int delayMills = Build.BRAND.equalsIgnoreCase(brand) ? 500 : 100;

                // Scroll just far enough to keep the code view above the keyboard, plus a 15 px
                // margin. Example: bottom 1500, keyboard 800, screen 2000 gives an offset of 300,
                // scrolling to 315. A non-positive offset means no scroll is needed.
                int offset = smsCodeView.getBottom() + keyboardHeight - screenHeight;
                if (offset > 0) {
                    final int finalY = offset + 15;
                    ThreadUtils.postDelayed(() -> scrollToY(finalY), delayMills);
                }
            } else {
                scrollView.scrollTo(0, 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void scrollToY(int y) {
        scrollView.scrollTo(0, y);
    }

    @Override
    public void inputComplete(View v) {
        if (smsCodeView == null) {
            return;
        }

        String mobileInput = smsCodeView.getPhoneNumber();
        switch (v.getId()) {
            case R.id.met_mobile:
                LogUtils.logLocated(MobileEditText.TAG, "inputComplete -> met_mobile -> hasInited: " + smsCodeView.isInited());
                if (smsCodeView.isInited()) {

                    // After the first step, finishing the mobile input only triggers the SMS
                    // button for a saved user that needs a verification code. The rest mirrors the
                    // tv_order tap but calls submitOpenSet directly.
                    if (!smsCodeView.isFirstStep()) {
                        User user = PrefsStore.getInstance().getObject("user", User.class);
                        if (user != null && user.isNeed_verify_code()) {
                            mobileNumber = user.getMobile();
                            smsCodeView.clickSmsButton();
                        }
                        break;
                    }

                    logOrderPageSet();
                    if (RingHelper.validateMobile(getActivity(), mobileInput, smsCodeView.getPhoneNumberView())) {
                        String tempMobile = PrefsStore.getInstance().getString("temp_mobile");
                        if (StringUtils.isNotEmpty(tempMobile) && !tempMobile.equals(mobileInput)) {
                            mobileChanged = true;
                        }

                        mobileNumber = mobileInput;
                        PrefsStore.getInstance().putString("temp_mobile", mobileInput);

                        //全部走网页支付
                        if (PrefsStore.getInstance().getBoolean("enable_all_webpay") || PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error")) {
                            handleWebPayOrder(mobileInput, PrefsStore.getInstance().getBoolean("has_opened_operator_vip_error"), false);
                            return;
                        }

                        submitOpenSet(mobileInput);
                    }
                }
                break;
            case R.id.met_sms_code:
                LogUtils.logLocated(LOG_TAG, "inputComplete -> met_sms_code");
                break;
            default:
                break;
        }
    }

    public void submitOpenSet(String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            return;
        }

        showProgressDialog();

        OpenSetReq req = new OpenSetReq(mobile, ringItem == null ? "" : ringItem.getId(), orderFrom);
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            OpenSetRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.openSetFirstStep(req);
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleWebPayOrder(mobile, false, true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();

                if (result == null) {
                    handleWebPayOrder(mobile, false, true);
                    return;
                }

                if (result.isFlag()) {
                    tone = result.isTone();

                    smsCodeView.setIsFirstStep(false);

                    if (result.getUser() != null) {
                        operatorType = UserSessionHelper.refreshUserInfo(result.getUser());

                        if (StringUtils.isNotEmpty(result.getConfirm_url())) {
                            if (operatorType == EnumOperatorType.联通.getValue()) {
                                UnicomOrderDialog.getInstance().open(getActivity(), result.getConfirm_url(), null, 0, orderFrom, new UnicomOrderDialog.PayCallback() {
                                    @Override
                                    public void onCancel() {
                                        cancelOperatorPay();
                                    }

                                    @Override
                                    public void onSuccess(Activity activity, RingItem ringItem, Integer type, Integer date) {
                                        onOperatorComplete(type, date);
                                    }
                                });
                            } else {
                                // Only the non-联通 branch resets to the first step before the
                                // dialog, so the next tap starts again from submitOpenSet.
                                smsCodeView.setIsFirstStep(true);
                                TelecomOrderDialog.getInstance().show2(getActivity(), result.getConfirm_url(), null, 0, orderFrom, new TelecomOrderDialog.OrderCallback() {
                                    @Override
                                    public void onClose() {
                                        cancelOperatorPay();
                                    }

                                    @Override
                                    public void onPaySuccess(Activity activity, RingItem ringItem, Integer type, Integer date) {
                                        onOperatorComplete(type, date);
                                    }

                                    @Override
                                    public void onPayFailed() {
                                        operatorPayFailed();
                                    }
                                });
                            }
                        } else {
                            completeVipOrder();
                        }
                    } else {
                        // Reached when the open-set call succeeds without a user. The operator
                        // type decides whether an SMS code is sent or the user is looked up by
                        // mobile. Types other than 移动 and 电信 leave the page waiting for input.
                        int type = result.getOperator_type() > 0 ? result.getOperator_type() : 0;
                        if (type > 0) {
                            operatorType = type;
                            PrefsStore.getInstance().putInt("operator_type", type);
                        }

                        // show_mobile_sms defaults to true when never stored.
                        boolean showMobileSms = PrefsStore.getInstance().getBooleanOrDefault("show_mobile_sms", true);
                        if (type == EnumOperatorType.移动.getValue()) {
                            if (showMobileSms) {
                                smsCodeView.clickSmsButton();
                            } else {
                                queryUserInfo(mobile, user -> handleUser(user));
                            }
                        } else if (type == EnumOperatorType.电信.getValue()) {
                            if (StringUtils.isNotEmpty(result.getShow_msg())) {
                                PrefsStore.getInstance().putString("telecom_confirm_info_ex", result.getShow_msg());
                            }
                            smsCodeView.clickSmsButton();
                        }
                    }
                } else {
                    // Non-positive operator types are clamped to 0.
                    int tempType = result.getOperator_type() > 0 ? result.getOperator_type() : 0;
                    boolean isOperatorError = false;

                    String code = result.getCode();
                    if ("100201".equals(code)) {
                        isOperatorError = true;
                    } else if (tempType == EnumOperatorType.联通.getValue()) {
                        isOperatorError = true;
                    }
                    // The retry flag is the inverse of isOperatorError. Code "100201" or an
                    // operator type of 联通 goes to the 订购互联网主套餐 scene without marking the operator
                    // error. Any other failure marks it and uses the 运营商支付失败 scene. A "999999"
                    // code skips web pay altogether.
                    handleWebPayOrder(mobile, !isOperatorError, "999999".equals(code));
                }
            }
        });
    }

    private void handleUser(User user) {
        handleUserOrder(user);
    }


    private void requestSmsCode() {
        String mobileInput = smsCodeView.getPhoneNumber();
        if (!RingHelper.validateMobile(getActivity(), mobileInput, smsCodeView.getPhoneNumberView())) {
            return;
        }

        mobileNumber = mobileInput;
        startOrder(mobileInput);
    }

    private void submitOrder(String mobile, String code) {
        PrefsStore.getInstance().putString("temp_mobile", mobile);
        // The operator decides whether a confirm dialog sits between the code entry and
        // verification. The first step always goes to submitOpenSet first.
        boolean needConfirm = RingHelper.isConfirmRequired(operatorType);
        if (smsCodeView.isFirstStep()) {
            submitOpenSet(mobile);
        } else if (needConfirm) {
            KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), getActivity());
            new app.ui.TelecomOrderDialog(orderFrom, (type, args) -> onConfirmCallback(type)).show(getActivity());
        } else {
            verifyOrder(mobile, code);
        }
    }

    private void verifyLogin(String mobile, String code) {
        showProgressDialog();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            LoginRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.login(mobile, code);
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                if (result != null && result.isFlag()) {
                    KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), getActivity());
                    smsCodeMode = false;
                    mobileChanged = false;
                    PrefsStore.getInstance().putBoolean("has_handled_login", true);
                    UserSessionHelper.refreshUserInfo(result.getUser());
                    // After login the order always continues through web pay, without the
                    // operator-failure scene.
                    handleWebPayOrder(mobile, false, false);
                } else {
                    ToastUtils.showRes(R.string.verify_error);
                }
            }
        });
    }

    public void sendSmsCodeOnly(String mobile) {
        // Taken before the request is sent, so the time handed to monitorSmsNumbers precedes any
        // reply SMS.
        long smsStartTime = System.currentTimeMillis();
        // The progress dialog was shown by startOrder; every callback here dismisses it.
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            SendSmsRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.sendLoginCode(mobile, "");
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                ToastUtils.showRes(R.string.send_error);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();

                if (result == null) {
                    ToastUtils.showRes(R.string.net_error);
                    return;
                }

                if (result.isFlag()) {
                    if (smsCodeView != null) {
                        smsCodeView.showSmsCodeInput();

                        RingHelper.monitorSmsNumbers(getActivity(), smsStartTime, code -> {
                            fillSmsCode(code);
                        });
                    }
                    ToastUtils.showRes(R.string.send_succeed);
                } else {
                    ToastUtils.showMsg(result.getMsg());
                }
            }

            private void fillSmsCode(String code) {
                smsCodeView.setSMSCode(code);
            }
        });
    }


    public void verifyOrder(String mobile, String code) {
        // The tone flag comes from the open-set reply and picks the verify endpoint matching the
        // SMS sent in startOrder.
        if (!tone) {
            verifyOpenOperator(mobile, code);
        } else {
            verifyOpenForTone(mobile, code);
        }
    }

    public void startOrder(String mobile) {
        showProgressDialog();

        // SMS-login mode sends a plain login code instead of an order SMS.
        if (smsCodeMode) {
            sendSmsCodeOnly(mobile);
        } else {
            if (!tone) {
                sendSmsCode(mobile);
            } else {
                sendSmsForTone(mobile);
            }
        }
    }

    private void sendSmsCode(String mobile) {
        long smsStartTime = System.currentTimeMillis();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            SendSmsRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.sendSms(mobile, ringItem == null ? "" : ringItem.getId(), orderFrom);
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleWebPayOrder(mobile, false, true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                if (result == null) {
                    handleWebPayOrder(mobile, false, true);
                    return;
                }


                if (result.isFlag()) {
                    smsCodeView.showSmsCodeInput();

                    RingHelper.monitorSmsNumbers(getActivity(), smsStartTime, code -> {
                        fillSmsCode(code);
                    });

                    if (result.getOperator_type() > 0) {
                        operatorType = result.getOperator_type();
                        PrefsStore.getInstance().putInt("operator_type", result.getOperator_type());

                        if (result.getOperator_type() == EnumOperatorType.联通.getValue()) {
                            // The server's show_confirm value is stored per operator, only for 联通
                            // and 电信.
                            PrefsStore.getInstance().putBoolean("unicom_need_confirm", result.getShow_confirm());
                        }
                        if (result.getOperator_type() == EnumOperatorType.电信.getValue()) {
                            PrefsStore.getInstance().putBoolean("telecom_need_confirm", result.getShow_confirm());
                        }
                    }
                    ToastUtils.showRes(R.string.send_succeed);
                } else {
                    boolean isSmsBusy = "999999".equals(result.getCode());
                    handleWebPayOrder(mobile, false, isSmsBusy);
                }
            }

            private void fillSmsCode(String code) {
                smsCodeView.setSMSCode(code);
            }
        });
    }

    private void sendSmsForTone(String mobile) {
        long smsStartTime = System.currentTimeMillis();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            SendSmsForToneRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.sendBizSmsForTone(new SendBizSmsReq(mobile, ringItem == null ? "" : ringItem.getId(), orderFrom));
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                handleWebPayOrder(mobile, false, true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                if (result == null) {
                    handleWebPayOrder(mobile, false, true);
                } else if (result.isFlag()) {
                    // A success without an order number cannot be verified later, so it falls back
                    // to web pay.
                    if (!StringUtils.isNotEmpty(result.getOrder_no())) {
                        handleWebPayOrder(mobile, false, false);
                        return;
                    }

                    smsCodeView.showSmsCodeInput();

                    RingHelper.monitorSmsNumbers(getActivity(), smsStartTime, code -> {
                        fillSmsCode(code);
                    });

                    // orderNo is sent by verifyOpenForTone and stays null unless this call
                    // succeeded with one.
                    orderNo = result.getOrder_no();
                    ToastUtils.showRes(R.string.send_succeed);
                } else {
                    boolean isSmsBusy = "999999".equals(result.getCode());
                    handleWebPayOrder(mobile, false, isSmsBusy);
                }
            }

            private void fillSmsCode(String code) {
                smsCodeView.setSMSCode(code);
            }
        });
    }


    private void verifyOpenOperator(String mobile, String code) {
        showProgressDialog();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            SetCrbtRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.verifyOpenOperator(mobile, code, ringItem == null ? "" : ringItem.getId(), orderFrom);
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), getActivity());
                handleWebPayOrder(mobile, false, true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                if (result == null) {
                    KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                    handleWebPayOrder(mobile, false, true);
                    return;
                } else if (result.isFlag()) {
                    KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                    operatorType = UserSessionHelper.refreshUserInfo(result.getUser());

                    if (operatorType == EnumOperatorType.移动.getValue()) {
                        handleUserOrder(result.getUser());
                    } else if (operatorType == EnumOperatorType.联通.getValue()) {
                        //联通单独处理支付回调
                        if (!TextUtils.isEmpty(result.getConfirm_url())) {
                            UnicomOrderDialog.getInstance().open(getActivity(), result.getConfirm_url(), null, 0, orderFrom, new UnicomOrderDialog.PayCallback() {
                                @Override
                                public void onCancel() {
                                    cancelOperatorPay();
                                }

                                @Override
                                public void onSuccess(Activity activity, RingItem ringItem, Integer type, Integer date) {
                                    onOperatorComplete(type, date);
                                }
                            });
                        } else {
                            completeVipOrder();
                        }
                    } else if (operatorType == EnumOperatorType.电信.getValue()) {
                        LogUtils.logLocated("LogSaveManager", "verifyOpenEx..." + result.isFlag());
                        LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());

                        completeVipOrder();
                    }
                } else {
                    // A "200001" code with a message only shows a toast. The page and the entered
                    // code stay, so the user can correct the code and tap again.
                    if (StringUtils.isNotEmpty(result.getMsg()) && "200001".equals(result.getCode())) {
                        ToastUtils.showMsg(result.getMsg());
                    } else {
                        KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                        boolean isSmsBusy = "999999".equals(result.getCode());
                        // Retry, meaning a later switch to the operator-failure web pay scene, is
                        // allowed for every failure code except "100201".
                        handleWebPayOrder(mobile, !"100201".equals(result.getCode()), isSmsBusy);
                    }
                }



                // The result cannot be null here because the null branch returned above. On
                // failure operatorType still holds its earlier value; on success it was just
                // refreshed.
                if (operatorType == EnumOperatorType.电信.getValue()) {
                    // Example: message "x" with code "123" gives the failure reason "x[123]".
                    // pay_status is 1 for success and 2 for failure.
                    String failureReason = result.isFlag() ? "" : result.getMsg() + "[" + result.getCode() + "]";
                    LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("pay")
                            .buildProperties("order_from", orderFrom)
                            .buildProperties("pay_type", EnumPayType.运营商.getValue())
                            .buildProperties("pay_status", result.isFlag() ? 1 : 2)
                            .buildProperties("failure_reason", failureReason));
                }
            }
        });
    }

    /**
     * 验证铃音包开通
     */
    private void verifyOpenForTone(String mobile, String code) {
        showProgressDialog();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            VerifyOpenForToneRingResp result = null;

            @Override
            public void doInBackground() {
                result = apiService.verifyOpenForTone(new VerifyOpenForToneReq(
                        mobile,
                        code,
                        ringItem == null ? "" : ringItem.getId(),
                        orderFrom,
                        orderNo
                ));
            }

            @Override
            public void onError(Exception e) {
                dismissProgressDialog();
                KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), getActivity());
                handleWebPayOrder(mobile, false, true);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
                if (result == null) {
                    KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                    handleWebPayOrder(mobile, false, true);
                } else if (result.isFlag()) {
                    LogUtils.logLocated("LogSaveManager", "verifyOpenForTone..." + result.isFlag());
                    KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                    operatorType = UserSessionHelper.refreshUserInfo(result.getUser());
                    LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());

                    completeVipOrder();
                } else {
                    if (StringUtils.isNotEmpty(result.getMsg()) && "200001".equals(result.getCode())) {
                        ToastUtils.showMsg(result.getMsg());
                    } else {
                        LogUtils.logLocated("LogSaveManager", "verifyOpenForTone...");
                        KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), IcShowOrderActivity.this);
                        boolean isSmsBusy = "999999".equals(result.getCode());
                        handleWebPayOrder(mobile, !"100201".equals(result.getCode()), isSmsBusy);
                    }
                }
            }
        });
    }

    private void handleUserOrder(User user) {
        // Web VIP users only have their contract checked. Everyone else goes through
        // MobileOrderManager, after which a check_confirm message is posted.
        if (user != null && user.isWeb_vip_user()) {
            new WebPayPresenter(user.getMobile(), orderFrom, getActivity(), status -> onVipOpened(status)).queryUserContract(user.getMobile());
        } else {
            MobileOrderManager.getInstance().showProgressDialog();
            MobileOrderManager.getInstance().start(this, user, ringItem, orderFrom);

            EventBus.getDefault().post(new EventMessage("check_confirm"));
        }
    }

    private void onVipOpened(Integer integer) {
        completeVipOrder();
    }

    private void onUserInfoLoaded(User user) {
        completeVipOrder();
    }

    private void queryUserInfo(String mobile, ResultCallback2<User> resultCallback2) {
        QueryUserInfoReq req = new QueryUserInfoReq(mobile, orderFrom, EnumLoginType.订购.getValue(), ringItem == null ? "" : ringItem.getId());
        RingServiceManager.getInstance().getService(RingService.class).queryUserInfoByMobile(req)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> onSubscribed(disposable))
                .observeOn(AndroidSchedulers.mainThread())   //在主线程处理接收到的数据
                .subscribe(new Observer<QueryUserInfoRingResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(QueryUserInfoRingResp result) {
                        try {
                            // The callback runs only when a user came back. Errors are printed and
                            // nothing else happens, so callers waiting on it get no reply.
                            if (result != null && result.getUser() != null) {
                                operatorType = UserSessionHelper.refreshUserInfo(result.getUser());

                                if (resultCallback2 != null) {
                                    resultCallback2.onResult(result.getUser());
                                }
                            }
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private static void onSubscribed(Disposable disposable) throws Exception {
    }

    private void completeVipOrder() {
        PrefsStore.getInstance().putBoolean("icshow_is_vip", true);

        // Ring-setting orders report success through RingSetManager with 0; all others post an
        // OpenVipEvent.
        if (orderFrom == EnumOrderFrom.设铃声.getValue()) {
            RingSetManager.getInstance().invokeCallback(0);
        } else {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        }

        //显示电信福利
        if (operatorType == EnumOperatorType.电信.getValue()) {
            PrefsStore.getInstance().putBoolean("show_telecom_welfare", true);
        }

        closeOrderPage();
    }

    private void handleWebPayOrder(String mobile, boolean allowRetry, boolean isSmsBusy) {
        LogUtils.logLocated(BasePayHandler.TAG, "handleWatchAdOrWebpay");

        boolean enableWebPay = PrefsStore.getInstance().getBoolean("enable_webpay");
        // A "999999" reply or a failed or empty request arrives here with isSmsBusy true. Such
        // cases, like web pay being disabled, skip web pay and end the page as a failed order.
        if (isSmsBusy || !enableWebPay) {
            handleOrderResult(false, true, false);
            return;
        }


        // When login is required before web pay, this can switch the page into SMS-login mode and
        // stop here. The flow resumes from verifyLogin, which calls back in with allowRetry false.
        boolean isShown = applyMobileForWebPay();
        if (isShown) {
            return;
        }

        // Once set, has_opened_operator_vip_error makes later order taps and mobile input go
        // straight to web pay, skipping the operator flow. The tv_change button clears it.
        if (allowRetry) {
            PrefsStore.getInstance().putBoolean("has_opened_operator_vip_error", true);
        }
        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);

        // The mobile is chosen in this order: the argument, then the last number entered on this
        // page, then the saved "mobile" preference.
        if (StringUtils.isEmpty(mobile)) {
            if (StringUtils.isNotEmpty(mobileNumber)) {
                mobile = mobileNumber;
            } else {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
        }

        new WebPayPresenter(mobile, orderFrom, getActivity(), status -> onWebPayOrderResult(allowRetry, status))
                .handleOrderScene(allowRetry ? EnumWebPayOrderScene.运营商支付失败.getValue() : EnumWebPayOrderScene.订购互联网主套餐.getValue());
    }

    private void onWebPayOrderResult(boolean allowRetry, int status) {
        if (status == EnumWebPayStatus.成功.getValue()) {
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            // The page closes through onUserInfoLoaded, which runs only when the query returns a
            // user.
            queryUserInfo(mobileNumber, user -> onUserInfoLoaded(user));
        } else if (status == EnumWebPayStatus.取消.getValue()) {
            if (allowRetry) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            }
            // A cancel reports failure. The charge log is written only when the operator path had
            // already failed (allowRetry).
            handleOrderResult(false, allowRetry, false);
        } else {
            // Failures count as business failures when the status is 支付失败, or 不支持 while retry is
            // allowed. 不支持 always also asks for the page to finish.
            boolean isBiz = status == EnumWebPayStatus.支付失败.getValue()
                    || allowRetry && status == EnumWebPayStatus.不支持.getValue();
            if (allowRetry && status == EnumWebPayStatus.不支持.getValue()) {
                RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
            }
            handleOrderResult(true, isBiz, status == EnumWebPayStatus.不支持.getValue());
        }
    }

    private void onConfirmCallback(int code) {
        if (smsCodeView == null) {
            return;
        }

        // 确认 verifies with the inputs as they are now. 开彩铃功能确认 sends the SMS again. 取消 starts the
        // operator-cancel web pay flow.
        if (code == EnumConfirmCallbackType.确认.getValue()) {
            verifyOrder(smsCodeView.getPhoneNumber(), smsCodeView.getSMSCode());
        } else if (code == EnumConfirmCallbackType.开彩铃功能确认.getValue()) {
            smsCodeView.clickSmsButton();
        } else if (code == EnumConfirmCallbackType.取消.getValue()) {
            cancelOperatorPay();
        }
    }

    public boolean applyMobileForWebPay() {
        if (!RuntimeConfig.getInstance().isLoginBeforeWebpay()) {
            return false;
        }

        User user = PrefsStore.getInstance().getObject("user", User.class);
        // && binds tighter than ||. This reads as (no saved user and not already in SMS mode) or
        // the number changed since the last tap. A changed number forces SMS login even when a
        // user is saved.
        if (user == null && !smsCodeMode || mobileChanged) {
            smsCodeMode = true;

            // Returns true only when the SMS button was actually triggered. Without the view,
            // smsCodeMode is still set and the caller continues to web pay.
            if (smsCodeView != null) {
                smsCodeView.clickSmsButton();
                return true;
            }
        }

        return false;
    }


    private void onWebPayRequestResult(int status) {
        if (status == EnumWebPayStatus.取消.getValue()) {
            // A cancelled request sends the user to ad watching, except for the 其他 order source,
            // which only gets a hint.
            if (orderFrom != EnumOrderFrom.其他.getValue()) {
                EventBusManager.getInstance().post(new WatchAdEvent(orderFrom));
            } else {
                ToastHelper.getInstance().showTextToast("点击设置进入支付宝页面,点击同意协议再来试试吧");
            }
        } else if (status == EnumWebPayStatus.强制签约.getValue()) {
            ToastUtils.showText("点击设置进入支付宝页面,点击同意协议再来试试吧");
        } else {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        }
        // Every status closes the page.
        closeOrderPage();
    }


    /**
     * 网页支付结果处理
     */
    private void onOrderClose(int status) {
        if (status == EnumWebPayStatus.成功.getValue()) {
            // A null callback only refreshes the saved user and operatorType. The page finishes
            // right away without waiting for the query.
            queryUserInfo(mobileNumber, null);
            PrefsStore.getInstance().putBoolean("icshow_is_vip", true);
            LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());
            finishWebPayOrder();
        } else if (status == EnumWebPayStatus.取消.getValue()) {
            showMessage("取消互联网订购");
        } else {
            if (status == EnumWebPayStatus.支付失败.getValue()) {
                LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
            }
            showMessage("互联网订购失败");
        }
    }

    private void logOrderPageSet() {
        if (!LoginChecker.allow(3000)) {
            return;
        }

        // Page-set logging runs at most once within LoginChecker's 3000 window, separate from the
        // 1000 check on the order tap.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("order_page_set").buildProperties("order_from", orderFrom));
    }

    private void showWebPayDialog(int scene) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            WebPayPresenter weboayPresenter = new WebPayPresenter(user.getMobile(), orderFrom, IcShowOrderActivity.this, status -> onOrderClose(status));
            boolean isEnabled = weboayPresenter.isSceneSupported(scene);
            if (isEnabled) {
                // The cancel flow uses queryCancelWebpayAndGo. The operator-failure flow below
                // uses queryWebpayAndGo.
                weboayPresenter.queryCancelWebpayAndGo(scene);
            } else {
                showMessage("取消支付后的广告解锁");
            }
        } else {
            // Without a saved user the presenter gets an empty mobile, and only the 取消订购 scene
            // reacts to its result.
            WebPayPresenter weboayPresenter = new WebPayPresenter("", orderFrom, IcShowOrderActivity.this, status -> onCancelOrderResult(scene, status));
            boolean isEnabled = weboayPresenter.isSceneSupported(scene);
            if (isEnabled) {
                weboayPresenter.queryCancelWebpayAndGo(scene);
            } else {
                showMessage("取消支付后的广告解锁");
            }
        }
    }

    private void onCancelOrderResult(int scene, int type) {
        if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
            showMessage("取消订购");
        }
    }

    /**
     * The prefix is stored for the log reporter before the ring is set with a delay.
     */
    public void showMessage(String prefix) {
        LogReporter.getInstance().setKeyPrefix(prefix);
        RingHelper.setRingWithDelay(this, true);
    }

    public void operatorPayFailed() {
        showWebPayDialogOnUiWithScene(EnumWebPayOrderScene.运营商支付失败.getValue());
    }

    public void onOperatorComplete(Integer type, Integer date) {
        // type and date are only logged. Success is recorded and the page closes the same way as
        // any other VIP success.
        LogUtils.logLocated("LogSaveManager", "onComplete...type..." + type + "orderFromType..." + date);
        LogReporter.getInstance().saveChargeLog(EnumPayResult.成功.getValue());

        completeVipOrder();
    }

    public void cancelOperatorPay() {
        UserSessionHelper.checkOneKeyLogin();
        showWebPayDialogOnUiWithScene(EnumWebPayOrderScene.取消运营商支付.getValue());
    }

    private void showWebPayDialogOnUi(int scene) {
        runOnUiThread(() -> showWebPayDialog(scene));
    }

    private void showWebPayDialogOnUiWithScene(int scene) {
        // The scene is stored before the UI-thread post so that it is already saved when the
        // presenter runs.
        PrefsStore.getInstance().putInt("webpay_order_scene", scene);
        runOnUiThread(() -> showWebPayDialogWithPref(scene));
    }

    private void showWebPayDialogWithPref(int scene) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            WebPayPresenter weboayPresenter = new WebPayPresenter(user.getMobile(), orderFrom, IcShowOrderActivity.this, status -> onOrderClose(status));
            boolean isEnabled = weboayPresenter.isSceneSupported(scene);
            if (isEnabled) {
                weboayPresenter.queryWebpayAndGo(false, scene);
            } else {
                showMessage("取消支付后的广告解锁");
            }
        } else {
            WebPayPresenter weboayPresenter = new WebPayPresenter("", orderFrom, IcShowOrderActivity.this, status -> onWebPayResult(scene, status));
            boolean isEnabled = weboayPresenter.isSceneSupported(scene);
            if (isEnabled) {
                weboayPresenter.queryWebpayAndGo(false, scene);
            } else {
                showMessage("取消支付后的广告解锁");
            }
        }
    }

    private void onWebPayResult(int scene, int type) {
        if (scene == EnumWebPayOrderScene.取消订购.getValue()) {
            showMessage("取消订购");
        }
    }


    public void closeOrderPage() {
        try {
            // Many async callbacks end here, and they may arrive after the page has already
            // finished or been destroyed.
            if (ActivityGuard.isInvalid(this)) {
                return;
            }
            KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), this);
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void showProgressDialog() {
        try {
            // The dialog is created once and reused. Showing it only when hidden keeps nested
            // calls from stacking.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog2(this, true);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissProgressDialog() {
        try {
            // Skipped once the activity is invalid, because late network callbacks still call
            // this.
            if (ActivityGuard.isInvalid(this)) {
                return;
            }
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    public void applyOrderInfo() {
        try {
            String[] datas = null;
            String htmlText = getOrderInfoHtml();
            // The pattern "[|]" is a character class matching a literal pipe. A bare "|" would be
            // regex alternation of two empty patterns and would split between every character.
            // String.split also drops trailing empty fields, so a config ending in "||" yields
            // fewer entries. The default text splits into 7 fields (indexes 0 to 6): title, button
            // name, right text, three points and the tip.
            datas = htmlText.split("[|]");

            if (datas.length > 5) {
                if (titleView != null) {
                    titleView.setText(Html.fromHtml(datas[0], null, new HtmlTagHandler()));
                }
                if (smsCodeView != null) {
                    smsCodeView.setBtnName(datas[1]);
                }


                if (orderRightView != null) {
                    if (StringUtils.isNotEmpty(datas[2])) {
                        orderRightView.setText(Html.fromHtml(datas[2], null, new HtmlTagHandler()));
                    } else {
                        orderRightView.setVisibility(View.GONE);
                    }
                }

                if (StringUtils.isNotEmpty(datas[3])) {
                    if (tvPoOne != null) {
                        tvPoOne.setText(Html.fromHtml(datas[3], null, new HtmlTagHandler()));
                    }

                    if (tvPoTwo != null) {
                        tvPoTwo.setText(Html.fromHtml(datas[4], null, new HtmlTagHandler()));
                    }

                    if (tvPoThree != null) {
                        tvPoThree.setText(Html.fromHtml(datas[5], null, new HtmlTagHandler()));
                    }
                } else {
                    if (rightInfoLayout != null) {
                        rightInfoLayout.setVisibility(View.GONE);
                    }
                }
                if (tipView != null) {
                    tipView.setText(Html.fromHtml(datas[6], null, new HtmlTagHandler()));
                    tipView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }

            // Only a config with at least 9 fields fills the top title and info views. The 7-field
            // default leaves them as laid out.
            if (datas.length > 8) {
                if (topTitleView != null) {
                    topTitleView.setText(Html.fromHtml(datas[7], null, new HtmlTagHandler(0.3f)));
                }
                if (topInfoView != null) {
                    topInfoView.setText(Html.fromHtml(datas[8], null, new HtmlTagHandler()));
                }
            }

            RuntimeConfig.getInstance().setVideoMode(true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void applyWebPayLayout() {
        try {
            if (smsCodeView != null) {
                // Web pay mode hides the configured order text and uses a fixed button label
                // instead.
                smsCodeView.setBtnName("立即设置");
            }

            if (orderRightView != null) {
                orderRightView.setVisibility(View.GONE);
            }

            if (tvPoOne != null) {
                tvPoOne.setVisibility(View.GONE);

            }
            if (tvPoTwo != null) {
                tvPoTwo.setVisibility(View.GONE);
            }
            if (tvPoThree != null) {
                tvPoThree.setVisibility(View.GONE);
            }

            if (tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private String getOrderInfoHtml() {
        String info = RuntimeConfig.getInstance().getConfig("order_info");
        if (StringUtils.isEmpty(info)) {
            info = "<font size=\"5px\" color=\"#333333\"><b>多美壁纸秀</b></font>|立即设置|" +
                    "<font size=\"4px\" color=\"#80333333\"></font>|" +
                    "<font size=\"4.6px\" color=\"#444444\">来电秀随心设</font>|" +
                    "<font size=\"4.6px\" color=\"#444444\">铃声抢先享</font>|" +
                    "<font size=\"4.6px\" color=\"#444444\">设置无广告</font>|" +
                    "<font size=\"4px\">温馨提示：<br />" +
                    "1.会员专享所有视频不限次数使用！<br />" +
                    "2.专享无广告特权，免除广告打扰，清爽看视频！<br />" +
                    "3.享受来电秀、壁纸和铃声永久有效！</font>";
        }

        // In auto-play mode the operator-specific config replaces the value entirely, so the
        // built-in default text above is only a fallback on the non-auto-play path.
        if (RuntimeConfig.getInstance().isAutoPlay()) {
            String key = "order_info_mobile";
            // This local shadows the operatorType field. The key follows the operator reported by
            // DeviceInfo, not one learned from server replies during this page. An operator type
            // matching none of the three branches keeps the order_info_mobile key.
            int operatorType = DeviceInfo.getInstance().getOperatorType();
            if (operatorType == EnumOperatorType.移动.getValue()) {
                key = "order_info_mobile";
            } else if (operatorType == EnumOperatorType.联通.getValue()) {
                key = "order_info_unicom";
            } else if (operatorType == EnumOperatorType.电信.getValue()) {
                key = "order_info_telecom";
            }
            info = RuntimeConfig.getInstance().getConfig(key);
        }

        return info;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        if (requestCode == 995) {
            String mobile = PrefsStore.getInstance().getString("mobile");
            new WebPayPresenter(mobile, orderFrom, IcShowOrderActivity.this, status -> onWebPayRequestResult(status)).waitAndFinish();
        }
    }

    private void handleOrderResult(boolean isSuccess, boolean isBiz, boolean needFinish) {
        if (isBiz) {
            LogReporter.getInstance().saveChargeLog(EnumPayResult.失败.getValue());
        }

        // Every outcome here clears the VIP flag, even when isSuccess is true.
        // has_opened_vip_error is only written when isSuccess is true.
        PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
        if (isSuccess) {
            PrefsStore.getInstance().putBoolean("has_opened_vip_error", isSuccess);
        }

        // Ring-setting orders report through RingSetManager; all other sources are told through an
        // OpenVipEvent.
        if (orderFrom == EnumOrderFrom.设铃声.getValue()) {
            RingSetManager.getInstance().checkVipAndCallback();
        } else {
            EventBusManager.getInstance().post(new OpenVipEvent(false, orderFrom, needFinish));
        }

        closeOrderPage();
    }

    private void finishWebPayOrder() {
        if (orderFrom != EnumOrderFrom.设铃声.getValue()) {
            EventBusManager.getInstance().post(new OpenVipEvent(true, orderFrom));
        } else {
            RingSetManager.getInstance().invokeCallback(0);
        }



        PrefsStore.getInstance().putBoolean("need_show_webpay_rec", false);
        // Calls finish directly, so the keyboard hiding and fade transition of closeOrderPage are
        // not applied.
        finish();
    }
}
