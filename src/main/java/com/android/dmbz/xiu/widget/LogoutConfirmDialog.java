/*
 * A confirmation dialog with cancel and confirm buttons bound through a click annotation. Confirm
 * runs the callback passed to the constructor and then dismisses. Cancel and the back key only
 * dismiss. show does nothing when the host activity is missing or finishing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import callbacks.ActionCallback;

import com.nordedor.xiu.R;

public class LogoutConfirmDialog extends BaseDialog {

	private ActionCallback confirmCallback;
	@BindView(R.id.tv_message)
	TextView mTvMessage;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_logout_confirm;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
	}
	public LogoutConfirmDialog(@NonNull Activity activity, ActionCallback callback) {
		super(activity);
		confirmCallback = callback;
	}

	@Override
	protected void initListeners() {
	}

	@OnClick({R.id.btn_cancel, R.id.btn_sure})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.btn_cancel:
				dismiss();
				break;
			// The callback runs before dismiss, so it executes while the dialog is still showing.
			// With a null callback, the button just closes the dialog.
			case R.id.btn_sure:
				if (confirmCallback != null) {
					confirmCallback.callback();
				}
				dismiss();
				break;
		}
	}

	@Override
	public void show() {
		// Returning here avoids attaching a window to an activity that is gone or finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		super.show();
	}

	@Override
	public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
		// Dismisses when the back key is released, then still lets the base class handle the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismiss();
		}
		return super.onKeyUp(keyCode, event);
	}
}
