/*
 * Compound vertical layout for entering a mobile number and an SMS code before an order. The
 * attribute-set constructor inflates the layout, binds the child views, prefills the number from
 * stored preferences, decides which rows show, and then marks the view initialised. Clicks on the
 * change link, the code button and the order text, and input completion on either field, are all
 * forwarded unchanged to one InputListener, which the host must set to receive them. Callers read
 * the entered values through trimmed getters and can relabel the order text through setBtnName.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordedor.xiu.R;
import com.galmevio.base.core.ui.view.MobileEditText;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOperatorType;
import com.galmevio.client.domain.enums.EnumOrderFrom;
import com.galmevio.client.domain.enums.EnumPayType;
import com.galmevio.client.ui.activity.IcShowOrderActivity;

import input.InputCompleteListener;

import app.core.RuntimeConfig;

import app.util.LogUtils;
import app.util.PrefsStore;

import text.StringUtils;

public class SplashSMSCodeView extends LinearLayout implements InputCompleteListener, View.OnClickListener {

    private static final String TAG = "SplashSMSCodeView";

    private Activity activity;

    private LinearLayout mobileInfoLayout;
    private TextView mobileText;
    private TextView changeText;

    private LinearLayout mobileLayout;
    private MobileEditText mobileEdit;

    private LinearLayout smsCodeLayout;
    private MobileEditText smsCodeEdit;
    private Button smsCodeButton;

    private TextView orderText;

    private InputListener listener;

    private Integer orderFrom;

    private boolean hasInited;
    private boolean isFirstStep;

    /**
     * This constructor inflates nothing and binds no views, so every view field stays null; the
     * getters and setSMSCode check for that.
     */
    public SplashSMSCodeView(Context context) {
        super(context);
    }

    public SplashSMSCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflation must come before bindViews, since findViewById only sees children once they
        // are attached to this layout.
        inflater.inflate(R.layout.startup_sms_code_view, this, true);

        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_close);
        this.setDividerDrawable(drawable);

        this.setOrientation(LinearLayout.VERTICAL);

        // The context must be an Activity, or this cast throws.
        this.activity = (Activity) context;

        bindViews();

        // Runs after bindViews because it writes into the bound fields.
        restoreMobileNumber();

        //处理电信支付按钮
        handleTelecomButton();

        hasInited = true;
    }

    private void handleTelecomButton() {
        try {
            if (activity instanceof IcShowOrderActivity) {
                IcShowOrderActivity orderActivity = (IcShowOrderActivity) activity;
                if (orderActivity != null) {
                    orderActivity.initWebPayMode();
                }
            }
            // The value under this key is overwritten with an empty string each time the view is
            // built, whether or not the host is an order activity.
            PrefsStore.getInstance().putString("telecom_confirm_info_ex", "");
        } catch (Throwable e) {
            // Any failure is only logged, so construction still finishes and hasInited becomes
            // true.
            LogUtils.logException("RING", TAG + " -> handleTelecomBtn", e);
        }
    }

    private void restoreMobileNumber() {
        User cachedUser = PrefsStore.getInstance().getObject("user", User.class);
        String mobile = PrefsStore.getInstance().getString("mobile");
        String temp_mobile = PrefsStore.getInstance().getString("temp_mobile");

        // Prefill order is a cached non-VIP user's number, else the stored mobile, else the
        // temporary one; in each of those cases the entry row is hidden and the number shows as
        // text, and with none of them the info row is hidden instead, leaving the empty entry row.
        if (cachedUser != null && !cachedUser.isVip_user()) {
            mobileLayout.setVisibility(View.GONE);
            mobileEdit.setEditText(cachedUser.getMobile());
            mobileText.setText(cachedUser.getMobile());
            smsCodeLayout.setVisibility(View.GONE);
        } else if (StringUtils.isNotEmpty(mobile)) {
            mobileLayout.setVisibility(View.GONE);
            mobileEdit.setEditText(mobile);
            mobileText.setText(mobile);
        } else if (StringUtils.isNotEmpty(temp_mobile)) {
            mobileLayout.setVisibility(View.GONE);
            mobileEdit.setEditText(temp_mobile);
            mobileText.setText(temp_mobile);
        } else {
            mobileInfoLayout.setVisibility(View.GONE);
        }

        // The code row stays visible only when a cached user exists, is a VIP user and has the
        // EnumOperatorType.移动 operator type; for example, a VIP user of that type keeps it
        // visible, while a non-VIP user of any type has it hidden by the branch above.
        if (cachedUser == null || cachedUser.getOperator_type() != EnumOperatorType.移动.getValue()) {
            this.isFirstStep = true;
            smsCodeLayout.setVisibility(View.GONE);
        }

        // Places the cursor after any prefilled digits.
        mobileEdit.setSelection(mobileEdit.getText().length());
        RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
    }

    private void bindViews() {
        mobileInfoLayout = findViewById(R.id.ll_mobile_info);
        mobileText = findViewById(R.id.tv_mobile);
        changeText = findViewById(R.id.tv_change);

        mobileLayout = findViewById(R.id.ll_mobile);
        mobileEdit = findViewById(R.id.met_mobile);

        smsCodeLayout = findViewById(R.id.ll_sms_code);
        smsCodeEdit = findViewById(R.id.met_sms_code);
        smsCodeButton = findViewById(R.id.btn_get_sms_code);

        orderText = findViewById(R.id.tv_order);

        // All three click targets share onClick, so the listener must tell them apart by view id.
        changeText.setOnClickListener(this);
        smsCodeButton.setOnClickListener(this);
        orderText.setOnClickListener(this);

        mobileEdit.setInputCompleteListener(this);
        smsCodeEdit.setInputCompleteListener(this);
    }

    public boolean isHasInited() {
        return hasInited;
    }

    public void showSmsCodeInput() {
        // Switches from the displayed number back to a blank, focused entry row and restarts at
        // the first step; the code row's visibility is left unchanged.
        this.mobileLayout.setVisibility(View.VISIBLE);
        this.mobileInfoLayout.setVisibility(View.GONE);
        this.mobileEdit.setEditText("");

        this.mobileEdit.requestFocus();
        this.mobileEdit.setCursorVisible(true);

        this.isFirstStep = true;
    }

    public String getPhoneNumber() {
        if (mobileEdit != null) {
            // Reads the entry field even when the number is only displayed as text, because every
            // prefill branch also writes it into the field.
            return mobileEdit.getEditText().trim();
        }

        return "";
    }

    public EditText getPhoneNumberView() {
        return mobileEdit;
    }

    public String getSMSCode() {
        if (smsCodeEdit != null) {
            return smsCodeEdit.getEditText().trim();
        }
        return "";
    }

    public EditText getSMSCodeView() {
        return smsCodeEdit;
    }

    @Override
    public void inputComplete(View v) {
        // Without a listener, input completion and clicks are dropped.
        if (listener != null) {
            listener.inputComplete(v);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onBtnClick(v);
        }
    }

    public void setBtnName(String btnName) {
        // orderFrom is unboxed for these comparisons, so setOrderFrom must be called first. When
        // it matches 保存本地 the given name is replaced by the fixed label; for 会员中心 the name comes
        // from the open_vip_btn_name preference, with the fixed label as its default.
        if (orderFrom == EnumOrderFrom.保存本地.getValue())
            btnName = "立即保存";
        else if (orderFrom == EnumOrderFrom.会员中心.getValue()) {
            btnName = PrefsStore.getInstance().getStringOrDefault("open_vip_btn_name", "立即开通");
        }
        // An empty name leaves the current label in place.
        if (orderText != null && StringUtils.isNotEmpty(btnName)) {
            orderText.setText(btnName);
        }
    }

    public void setHasInited(boolean hasInited) {
        this.hasInited = hasInited;
    }

    public void setIsFirstStep(boolean isFirstStep) {
        this.isFirstStep = isFirstStep;
    }

    public void setListener(InputListener listener) {
        this.listener = listener;
    }

    public void setOrderFrom(int orderFrom) {
        this.orderFrom = orderFrom;
    }

    public void setSMSCode(String smsCode) {
        // Ignored when the view was built without attributes and so has no code field.
        if (smsCodeEdit != null) {
            smsCodeEdit.setEditText(smsCode);
        }
    }

    public interface InputListener {
        void inputComplete(View v);

        void onBtnClick(View v);
    }
}
