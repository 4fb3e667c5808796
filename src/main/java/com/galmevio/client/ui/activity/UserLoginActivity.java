package com.galmevio.client.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.ring.entity.RingItem;
import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.access.model.resp.LoginRingResp;
import com.galmevio.client.access.model.resp.SendSmsRingResp;

import com.jess.arms.integration.EventBusManager;

import org.simple.eventbus.EventBus;

import app.bridge.ContextBridge;
import app.core.UserSessionHelper;
import app.task.AsyncWorker;
import app.util.PrefsStore;

import biz.BizInterface;

import callback.ResultCallback;

import common.ActivityGuard;
import common.KeyboardUtils;
import common.ToastUtils;

import event.LoginRefreshEvent;
import event.LoginResultEvent;

import helper.RingHelper;

import text.StringUtils;

/**
 * Phone-number login: an SMS code is sent to the number and checked by the backend on login.
 * On success the user is stored, the login events are posted and the callback set by
 * RingLoginLauncher gets 1 with the ring item (if any); closing without login reports nothing.
 */
public class UserLoginActivity extends BaseWithHeaderActivity {

    private static ResultCallback<Integer, RingItem> callback;

    private MobileEditText mobileInput;
    private MobileEditText smsCodeInput;
    private Button smsCodeButton;

    private RingItem ringItem;
    // The number the last code was sent to; login is only tried for that number.
    private String codeMobile;
    private BizInterface apiService;

    /** Set before the page is started; consumed by the first successful login. */
    public static void setCallback(ResultCallback<Integer, RingItem> cb) {
        callback = cb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initialize(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mobileInput = findViewById(R.id.met_mobile);
        smsCodeInput = findViewById(R.id.met_sms_code);
        smsCodeButton = findViewById(R.id.btn_get_sms_code);
        smsCodeButton.setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        apiService = ContextBridge.getManager(getActivity());
        ringItem = (RingItem) getIntent().getSerializableExtra("ring_item");
        // Prefill with the number typed last on an order page, if any.
        String tempMobile = PrefsStore.getInstance().getString("temp_mobile");
        if (StringUtils.isNotEmpty(tempMobile)) {
            mobileInput.setEditText(tempMobile);
            mobileInput.setSelection(mobileInput.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_get_sms_code) {
            sendLoginCode();
        } else if (id == R.id.tv_login) {
            login();
        } else {
            super.onClick(v);
        }
    }

    private void sendLoginCode() {
        String mobile = mobileInput.getEditText().trim();
        if (!RingHelper.validateMobile(getActivity(), mobile, mobileInput)) {
            return;
        }
        showLoading();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            SendSmsRingResp result;

            @Override
            public void doInBackground() {
                result = apiService.sendLoginCode(mobile, "");
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                ToastUtils.showRes(R.string.send_error);
            }

            @Override
            public void onComplete() {
                hideLoading();
                if (result == null) {
                    ToastUtils.showRes(R.string.net_error);
                } else if (result.isFlag()) {
                    codeMobile = mobile;
                    PrefsStore.getInstance().putString("temp_mobile", mobile);
                    ActivityGuard.applyButtonState(smsCodeButton, smsCodeButton, R.color.color_333_20, R.color.color_red);
                    smsCodeInput.requestFocus();
                    ToastUtils.showRes(R.string.send_succeed);
                    RingHelper.monitorSmsNumbers(getActivity(), System.currentTimeMillis(), code -> smsCodeInput.setEditText(code));
                } else {
                    ToastUtils.showMsg(result.getMsg());
                }
            }
        });
    }

    private void login() {
        String mobile = mobileInput.getEditText().trim();
        String code = smsCodeInput.getEditText().trim();
        if (!RingHelper.validateMobile(getActivity(), mobile, mobileInput)
                || !RingHelper.validateNumber(getActivity(), code, smsCodeInput)) {
            return;
        }
        if (!mobile.equals(codeMobile)) {
            ToastUtils.show("请先获取验证码");
            return;
        }
        showLoading();
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            LoginRingResp result;

            @Override
            public void doInBackground() {
                result = apiService.login(mobile, code);
            }

            @Override
            public void onError(Exception e) {
                hideLoading();
                ToastUtils.showRes(R.string.net_error);
            }

            @Override
            public void onComplete() {
                hideLoading();
                if (result != null && result.isFlag() && result.getUser() != null) {
                    onLoginSucceed(result);
                } else {
                    ToastUtils.showRes(R.string.verify_error);
                }
            }
        });
    }

    private void onLoginSucceed(LoginRingResp result) {
        KeyboardUtils.hideKeyboard(GlobalApp.getAppContext(), getActivity());
        PrefsStore.getInstance().putBoolean("has_handled_login", true);
        // Stores "user", "mobile", operator type and VIP flags as the other login paths do.
        UserSessionHelper.refreshAfterLogin(GlobalApp.getAppContext(), result.getUser());
        PrefsStore.getInstance().putBoolean("configed_product", result.getUser().isChannel_configed_product());
        EventBusManager.getInstance().post(new LoginResultEvent(1));
        EventBus.getDefault().post(new LoginRefreshEvent());

        ResultCallback<Integer, RingItem> cb = callback;
        callback = null;
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        if (cb != null) {
            cb.onCallBack(1, ringItem == null ? new RingItem[0] : new RingItem[]{ringItem});
        }
    }
}
