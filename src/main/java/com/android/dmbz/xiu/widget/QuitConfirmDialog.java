/*
 * Asks the user to confirm quitting. A non-blank message replaces the layout's text, otherwise the
 * layout's own text stays. The sure button runs the ConfirmCallback before closing, while cancel
 * and the back key only close. show does nothing when the activity is missing or finishing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import callbacks.ConfirmCallback;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import util.TextUtil;

public class QuitConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_message)
    TextView mTvMessage;

    private String message;
    private ConfirmCallback callback;

    public QuitConfirmDialog(@NonNull Activity activity, String message, ConfirmCallback callback) {
        super(activity);
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_quit_confirm;
    }

    @Override
    protected void setupContent() {
        if (TextUtil.isNonBlank(message)) {
            mTvMessage.setText(message);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onDismissed() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Back dismisses on key release, and the event is still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            dismiss();
        return super.onKeyUp(keyCode, event);
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                //取消
                dismiss();
                break;
            case R.id.btn_sure:
                //确定
                if (callback != null) {
                    callback.callback();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // Showing a dialog for a finishing activity can fail with a window token error, so show
        // returns early instead.
        if (activity == null || activity.isFinishing()) return;
        super.show();
    }
}
