/*
 * Compound view for entering or confirming a phone number and an SMS code before placing an order,
 * inflated from ring_sms_code_view. The attrs constructor binds the child views and chooses which
 * rows are visible from the stored user and preferences. It also tells a hosting
 * IcShowOrderActivity to init its web pay mode. The one-argument constructor does none of this,
 * which is why many accessors check for null. Clicks and input completions go to the
 * SmsCodeListener, except that the order button and phone-number completion are held back while a
 * visible privacy checkbox is unchecked.
 */
package com.galmevio.client.ui.view;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

import app.core.RuntimeConfig;

import input.InputCompleteListener;

import app.util.LogUtils;
import app.util.PrefsStore;

import common.ActivityGuard;
import text.StringUtils;
import common.ToastUtils;

/**
 * 短信下发组件
 */
public class IcShowSMSCodeView extends LinearLayout implements View.OnClickListener, InputCompleteListener {

	private static final String TAG = IcShowSMSCodeView.class.getSimpleName();

	private Activity activity;
	private LinearLayout mobileInfoLayout;
	private LinearLayout mobileLayout;
	private LinearLayout smsCodeLayout;
	private SmsCodeListener listener;

	private LinearLayout privacyLayout;
	private CheckBox privacyCheckBox;
	private TextView privacyText;
	private TextView changeText, mobileText, orderText;
	private MobileEditText phoneInput, smsCodeInput;
	private Button smsCodeButton;

	/**
	 * Set true only at the end of the attrs constructor; setHasInited can override it.
	 */
	private boolean initialized = false;
	/**
	 * True when the SMS code row starts hidden because the user is missing or not of operator type
	 * 移动, and after resetMobileInput.
	 */
	private boolean firstStep = false;
	/**
	 * Must be set through setOrderFrom before setBtnName, which unboxes it.
	 */
	private Integer orderFrom;

	public IcShowSMSCodeView(Context context) {
		super(context);
	}

	public IcShowSMSCodeView(Context context,
			AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ring_sms_code_view, this, true);
		setDividerDrawable(context.getResources().getDrawable(R.drawable.icon_close));
		setOrientation(LinearLayout.VERTICAL);
		// The context must be an Activity; any other context makes this cast throw
		// ClassCastException.
		activity = (Activity) context;
		// bindViews must run before fillMobileInfo, which reads the bound fields.
		bindViews();
		fillMobileInfo();
		handleTelecomConfirm();
		initialized = true;
	}

	/**
	 * 处理无号触发运营商处理
	 */
	private void handleTelecomConfirm() {
		try {
			// Only an IcShowOrderActivity host is told to init its web pay mode, but the stored
			// telecom confirm info is cleared for any host; exceptions are logged, not thrown.
			if (activity instanceof IcShowOrderActivity) {
				IcShowOrderActivity w = (IcShowOrderActivity) activity;
				if (w != null) {
					w.initWebPayMode();
				}
			}
			//重置信息, 防止累积
			PrefsStore.getInstance().putString("telecom_confirm_info_ex", "");
		} catch (Throwable th) {
			LogUtils.logException("RING", TAG + " -> handleTelecomBtn", th);
		}
	}

	private void fillMobileInfo() {
		User user = PrefsStore.getInstance().getObject("user", User.class);
		String mobile = PrefsStore.getInstance().getString("mobile");
		String tempMobile = PrefsStore.getInstance().getString("temp_mobile");
		// Without a stored user, or for a VIP user, the number comes from "mobile", then
		// "temp_mobile". A found number hides the entry row and is shown as text; with neither,
		// the info row is hidden so the number must be typed.
		if (user == null || user.isVip_user()) {
			if (StringUtils.isNotEmpty(mobile)) {
				mobileLayout.setVisibility(GONE);
				phoneInput.setEditText(mobile);
				mobileText.setText(mobile);
			} else if (StringUtils.isNotEmpty(tempMobile)) {
				mobileLayout.setVisibility(GONE);
				phoneInput.setEditText(tempMobile);
				mobileText.setText(tempMobile);
			} else {
				mobileInfoLayout.setVisibility(GONE);
			}
		} else {
			// A non-VIP user's own mobile is shown read-only and the SMS code row is hidden.
			mobileLayout.setVisibility(GONE);
			phoneInput.setEditText(user.getMobile());
			mobileText.setText(user.getMobile());
			smsCodeLayout.setVisibility(GONE);
		}
		
		// The null check short-circuits before getOperator_type; any user not of operator type 移动
		// starts at the first step with no SMS code row.
		if (user == null || user.getOperator_type() != EnumOperatorType.移动.getValue()) {
			firstStep = true;
			smsCodeLayout.setVisibility(GONE);
		}

		// Auto-play hides the SMS code row for any stored user, whatever the earlier branches
		// chose.
		if (RuntimeConfig.getInstance().isAutoPlay() && (user != null)) {
			smsCodeLayout.setVisibility(GONE);
		}

		// Puts the cursor after any prefilled number.
		phoneInput.setSelection(phoneInput.getText().length());
		RuntimeConfig.getInstance().setGenderType(EnumPayType.运营商.getValue());
	}


	private void bindViews() {
		mobileInfoLayout = findViewById(R.id.ll_mobile_info);
		mobileText = findViewById(R.id.tv_mobile);
		changeText = findViewById(R.id.tv_change);

		mobileLayout = findViewById(R.id.ll_mobile);
		phoneInput = findViewById(R.id.met_mobile);
		smsCodeLayout = findViewById(R.id.ll_sms_code);
		smsCodeInput = findViewById(R.id.met_sms_code);
		smsCodeButton = findViewById(R.id.btn_get_sms_code);
		orderText = findViewById(R.id.tv_order);
		privacyLayout = findViewById(R.id.ll_privacy_policy);
		privacyCheckBox = findViewById(R.id.cb_privacy_policy);
		privacyText = findViewById(R.id.tv_privacy_policy);

		changeText.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
		orderText.setOnClickListener(this);

		phoneInput.setInputCompleteListener(this);
		smsCodeInput.setInputCompleteListener(this);
		
		//开启合规模式
		boolean enableCompliance = PrefsStore.getInstance().getBoolean("enable_compliance_mode");
		// The privacy row, and with it the consent gate in onClick and inputComplete, applies only
		// when compliance mode is stored as on.
		privacyLayout.setVisibility(enableCompliance ? VISIBLE : GONE);
		
		//协议信息
		String vipArgeementInfo = PrefsStore.getInstance().getString("vip_agreement_info");
		// The agreement text is stored as HTML; LinkMovementMethod makes its links clickable.
		privacyText.setText(Html.fromHtml(vipArgeementInfo));
		privacyText.setMovementMethod(LinkMovementMethod.getInstance());
		ActivityGuard.applyLinkStyle(privacyText);
	}

	public boolean isFirstStep() {
		return this.firstStep;
	}

	public boolean isInited() {
		return initialized;
	}

	public boolean isSmsCodeVisible() {
		// False when the views were never inflated.
		return smsCodeLayout != null && smsCodeLayout.getVisibility() == VISIBLE;
	}

	public void clickSmsButton() {
		if (smsCodeButton != null) {
			smsCodeButton.performClick();
		}
	}

	/**
	 * 获取当前的手机号
	 */
	public String getPhoneNumber() {
		// Returns "" when the view was built without attrs.
		return phoneInput != null ? phoneInput.getEditText().trim() : "";
	}

	public EditText getPhoneNumberView() {
		return phoneInput;
	}

	/**
	 * 获取当前短信验证码
	 */
	public String getSMSCode() {
		return smsCodeInput != null ? smsCodeInput.getEditText().trim() : "";
	}

	public EditText getSMSCodeView() {
		return smsCodeInput;
	}

	/**
	 * 显示短信验证码输入界面
	 */
	public void showSmsCodeInput() {
		// Shows the SMS code row, restyles the code button, and moves focus and cursor into the
		// code field.
		if (smsCodeLayout != null && smsCodeInput != null) {
			smsCodeLayout.setVisibility(VISIBLE);
			ActivityGuard.applyButtonState(smsCodeButton, smsCodeButton, R.color.color_333_20, R.color.color_red);
			smsCodeInput.requestFocus();
			smsCodeInput.setCursorVisible(true);
		}
	}

	/**
	 * 重置手机号码输入框状态
	 */
	public void resetMobileInput() {
		// Uses the views without null checks, so it needs the attrs constructor; it also puts the
		// flow back at the first step.
		mobileLayout.setVisibility(VISIBLE);
		mobileInfoLayout.setVisibility(GONE);
		phoneInput.setEditText("");
		phoneInput.requestFocus();
		phoneInput.setCursorVisible(true);
		firstStep = true;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Only the order button is gated: when the privacy row is shown and unchecked, the row is
		// highlighted, a toast asks for consent, and the click is not forwarded. Other clicks
		// always reach the listener if one is set.
		if (viewId == R.id.tv_order) {
			//处理合规模式状态 - 未选中则需要强制选中
			if (privacyLayout != null && privacyLayout.getVisibility() == View.VISIBLE
					&& privacyCheckBox != null && !privacyCheckBox.isChecked()) {
				ActivityGuard.highlightView(getContext(), privacyLayout);
				ToastUtils.show("请先同意并勾选协议");
				return;
			}
		}
		if (null != listener){
			listener.onBtnClick(v);
		}
	}

	@Override
	public void inputComplete(View v) {
		int viewId = v.getId();
		// A completed phone number is dropped silently while consent is missing; SMS code
		// completion always passes through.
		if (viewId == R.id.met_mobile) {
			//处理合规模式状态 - 未选中则需要强制选中
			if (privacyLayout != null && privacyLayout.getVisibility() == View.VISIBLE
					&& privacyCheckBox != null && !privacyCheckBox.isChecked()) {
				return;
			}
		}
		if (null != listener){
			listener.inputComplete(v);
		}
	}

	public void setBtnName(String btnName){
		// The order source overrides the argument: 保存本地 always shows "立即保存", 会员中心 uses the stored
		// "open_vip_btn_name" or "立即开通", and any other source keeps btnName. Throws
		// NullPointerException if setOrderFrom was never called. An empty name leaves the current
		// text.
		if (orderFrom.intValue() == EnumOrderFrom.保存本地.getValue()){
			btnName = "立即保存";
		} else if (orderFrom.intValue() == EnumOrderFrom.会员中心.getValue()){
			btnName = PrefsStore.getInstance().getStringOrDefault("open_vip_btn_name", "立即开通");
		}

		if (orderText != null && StringUtils.isNotEmpty(btnName)){
			orderText.setText(btnName);
		}
	}

	/**
	 * Lets callers override the flag the constructor set.
	 */
	public void setHasInited(boolean hasInited) {
		this.initialized = hasInited;
	}

	public void setIsFirstStep(boolean isFirstStep) {
		this.firstStep = isFirstStep;
	}

	/**
	 * 设置短信代码监听器
	 */
	public void setListener(SmsCodeListener l) { this.listener = l; }

	public void setOrderFrom(int from) { this.orderFrom = from; }

	/**
	 * 设置短信验证码
	 */
	public void setSMSCode(String smsCode) {
		if (smsCodeInput != null) {
			smsCodeInput.setEditText(smsCode);
		}
	}

	/**
	 * 接口监听器
	 */
	public interface SmsCodeListener {
		void onBtnClick(View v);
		void inputComplete(View v);
	}
}
