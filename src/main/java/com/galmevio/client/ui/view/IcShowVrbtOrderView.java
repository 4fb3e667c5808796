/*
 * Compound view for placing an order from a phone number and an SMS code, inflated from the same
 * ring_sms_code_view layout but without a privacy gate. The attrs constructor binds the views and
 * fills the number from the stored user or the "mobile" preference. It always hides the SMS code
 * row and asks a hosting IcShowVrbtOrderActivity to load its order info. Every click and input
 * completion goes unchanged to the OrderViewListener; the host drives the rest through
 * verifyMobile, showSmsCodeInput and the getters.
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
import com.galmevio.client.ui.activity.IcShowVrbtOrderActivity;

import input.InputCompleteListener;

import helper.RingHelper;

import app.util.LogUtils;
import app.util.PrefsStore;
import text.StringUtils;

import common.ActivityGuard;

/**
 * @Description: 订购彩铃组件
 */
public class IcShowVrbtOrderView extends LinearLayout implements View.OnClickListener, InputCompleteListener {

	/** 日志标记 */
	private static final String TAG = IcShowVrbtOrderView.class.getSimpleName();

	private Activity activity;
	private LinearLayout mobileInfoLayout;
	private LinearLayout mobileLayout;
	private LinearLayout smsCodeLayout;
	private OrderViewListener listener;

	/** 界面控件 */
	private TextView changeText, mobileText, orderButton;
	private MobileEditText mobileInput, smsCodeInput;
	private Button smsCodeButton;

	/** 当前用户 */
	private User user;

	/** 按钮名称 */
	private String btnName = "立即设置";

	public IcShowVrbtOrderView(Context context) {
		super(context);
	}

	public IcShowVrbtOrderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ring_sms_code_view, this, true);
		Drawable divider = context.getResources().getDrawable(R.drawable.icon_close);
		setDividerDrawable(divider);
		setOrientation(LinearLayout.VERTICAL);

		// The context must be an Activity, or this cast throws ClassCastException.
		this.activity = (Activity) context;
		bindViews();
		fillUserInfo();
		handleOrderBtn();
	}

	/**
	 * 处理订购按钮
	 */
	private void handleOrderBtn() {
		try {
			// Only an IcShowVrbtOrderActivity host is asked to load order info; errors are logged
			// and swallowed.
			if (activity instanceof IcShowVrbtOrderActivity) {
				IcShowVrbtOrderActivity activity = (IcShowVrbtOrderActivity) this.activity;
				if (activity != null) {
					activity.loadOrderInfo();
				}
			}
		} catch (Throwable th) {
			LogUtils.logException("RING", TAG + " -> handleTelecomBtn", th);
		}
	}

	/**
	 * 初始化用户信息
	 */
	private void fillUserInfo() {
		user = PrefsStore.getInstance().getObject("user", User.class);
		String mobile = PrefsStore.getInstance().getString("mobile");
		// A user who is not a mobile vrbt VIP sees their own number read-only. Otherwise a
		// non-blank stored "mobile" is shown the same way; with neither, the info row is hidden
		// and the number must be typed.
		if (user != null && !user.isMobile_vrbt_vip_user()) {
			mobileLayout.setVisibility(GONE);
			mobileInput.setEditText(user.getMobile());
			mobileText.setText(user.getMobile());
		} else {
			if (StringUtils.isNonBlank(mobile)) {
				mobileLayout.setVisibility(GONE);
				mobileInput.setEditText(mobile);
				mobileText.setText(mobile);
			} else {
				mobileInfoLayout.setVisibility(GONE);
			}
		}

		// The SMS code row always starts hidden; showSmsCodeInput reveals it later.
		smsCodeLayout.setVisibility(GONE);
		// Puts the cursor after any prefilled number.
		mobileInput.setSelection(mobileInput.getText().length());
	}

	/**
	 * 绑定界面控件
	 */
	private void bindViews() {
		mobileInfoLayout = findViewById(R.id.ll_mobile_info);
		mobileText = findViewById(R.id.tv_mobile);
		changeText = findViewById(R.id.tv_change);

		mobileLayout = findViewById(R.id.ll_mobile);
		mobileInput = findViewById(R.id.met_mobile);
		smsCodeLayout = findViewById(R.id.ll_sms_code);
		smsCodeInput = findViewById(R.id.met_sms_code);
		smsCodeButton = findViewById(R.id.btn_get_sms_code);
		orderButton = findViewById(R.id.tv_order);

		changeText.setOnClickListener(this);
		smsCodeButton.setOnClickListener(this);
		orderButton.setOnClickListener(this);

		mobileInput.setInputCompleteListener(this);
		smsCodeInput.setInputCompleteListener(this);
	}

	/**
	 * 重置手机号码输入框状态
	 */
	public void resetMobileInput() {
		// Uses the views without null checks, so it needs the attrs constructor.
		mobileLayout.setVisibility(VISIBLE);
		mobileInfoLayout.setVisibility(GONE);
		mobileInput.setEditText("");
		mobileInput.requestFocus();
		mobileInput.setCursorVisible(true);
	}

	/**
	 * 获取验证码
	 */
	public boolean verifyMobile(View v) {
		// Passes the raw, untrimmed text to RingHelper.validateMobile. On success the code button
		// is restyled and focus moves to the SMS code field, and the result tells the caller
		// whether to go on. It does not reveal the code row; showSmsCodeInput does that.
		String mobile = mobileInput.getEditText();
		if (RingHelper.validateMobile(activity, mobile, mobileInput)) {
			ActivityGuard.applyButtonState(v, smsCodeButton, R.color.color_333_20, R.color.color_ff3c6e);
			smsCodeInput.requestFocus();
			smsCodeInput.setCursorVisible(true);
			return true;
		}
		return false;
	}

	/**
	 * 短信验证码控件是否可见
	 */
	public boolean isSmsCodeVisible() {
		return smsCodeLayout != null && smsCodeLayout.getVisibility() == VISIBLE;
	}

	/**
	 * 显示短信验证码输入框
	 */
	public void showSmsCodeInput() {
		// Only changes visibility and leaves focus where it is, unlike verifyMobile.
		if (smsCodeLayout != null) {
			smsCodeLayout.setVisibility(VISIBLE);
		}
	}

	/**
	 * 获取当前的手机号
	 */
	public String getMobile() {
		// Trimmed; "" when built without attrs.
		return mobileInput != null ? mobileInput.getEditText().trim() : "";
	}

	public EditText getMobileView() {
		return mobileInput;
	}

	/**
	 * 获取当前验证码
	 */
	public String getSMSCode() {
		return smsCodeInput != null ? smsCodeInput.getEditText().trim() : "";
	}

	public EditText getSMSCodeView() {
		return smsCodeInput;
	}

	@Override
	public void inputComplete(View v) {
		// Completion from either input field is forwarded without any check.
		if (listener != null) {
			listener.onViewInputComplete(v);
		}
	}

	/**
	 * 按钮文字
	 */
	public void setBtnName(String btnName) {
		// Throws NullPointerException when the view was built without attrs, since orderButton is
		// then null.
		this.btnName = btnName;
		this.orderButton.setText(btnName);
	}

	public void setOnOrderViewListener(OrderViewListener l) { this.listener = l; }

	/**
	 * 设置短信验证码
	 */
	public void setSMSCode(String smsCode) {
		if (smsCodeInput != null) {
			smsCodeInput.setEditText(smsCode);
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the change link, the code button and the order button all arrive here and are
		// passed on; the listener tells them apart by view id.
		if (listener != null) {
			listener.onViewClick(v);
		}
	}

	/**
	 * 获取验证码监听器
	 */
	public interface OrderViewListener {
		/**
		 * 事件触发
		 */
		void onViewClick(View v);

		/**
		 * 输入内容完全
		 */
		void onViewInputComplete(View v);
	}
}
