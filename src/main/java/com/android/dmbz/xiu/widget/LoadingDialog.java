/*
 * Shows a progress dialog with a looping Lottie animation above a text label. The text is kept in
 * a field so it can be set before or after the views exist, and initViews copies it onto the
 * label. show starts the animation after the window appears, and dismiss cancels it. The back key
 * runs an optional cancel callback before the usual handling.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import callbacks.ActionCallback;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

/**
 * 通用加载进度条
 */
public class LoadingDialog extends BaseDialog {

	@BindView(R.id.loading_lottie)
	LottieAnimationView mLottieView;
	@BindView(R.id.tv_progress)
	TextView mTvProgress;

	private String progressText;
	private ActionCallback cancelCallback;

	public LoadingDialog(@NonNull Activity activity) {
		// Defaults to a 0% progress label and a dialog that cannot be cancelled.
		this(activity, "应用中0%");
	}

	public LoadingDialog(Activity activity, String progressText) {
		this(activity, progressText, false);
	}

	public LoadingDialog(Activity activity, String progressText, boolean canCancel) {
		super(activity);
		this.activity = activity;
		this.progressText = progressText;
		// One flag drives both cancelling with the back key and cancelling on an outside touch.
		setCancelable(canCancel);
		setCanceledOnTouchOutside(canCancel);
	}

	@Override
	protected void initViews() {
		if (mTvProgress != null) {
			mTvProgress.setText(progressText);
		}
		if (mLottieView != null) {
			// -1 repeats the animation indefinitely
			mLottieView.setRepeatCount(-1);
		}
	}

	/**
	 * The text is stored as well, so a call made before the views are bound still shows once
	 * initViews runs.
	 */
	public void setProgressText(String text) {
		progressText = text;
		if (mTvProgress != null) {
			mTvProgress.setText(text);
		}
	}

	public void setCancelCallback(ActionCallback callback) {
		cancelCallback = callback;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_loading;
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initData() {
	}

	@Override
	public void show() {
		// Any Throwable from showing the dialog or starting the animation is printed rather than
		// passed to the caller.
		try {
			super.show();
			if (mLottieView != null) {
				mLottieView.playAnimation();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
			// The animation is cancelled only while the host activity is present and not
			// finishing.
			if (!(activity == null || activity.isFinishing())) {
				mLottieView.cancelAnimation();
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// This runs before super.onBackPressed, so the callback fires even when the dialog is not
		// cancelable and stays open.
		if (cancelCallback != null) {
			cancelCallback.callback();
		}
		super.onBackPressed();
	}
}
