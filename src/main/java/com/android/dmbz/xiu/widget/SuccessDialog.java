/*
 * Shows a success dialog with an optional message and a loading Lottie animation. When the loading
 * animation ends, the dialog switches to a looping flower animation. show and dismiss skip the
 * dialog work while the host activity is null or finishing, and they log failures instead of
 * throwing. show schedules an automatic close after 2000 ms, and dismiss stops both animations and
 * notifies the callback.
 */
package com.android.dmbz.xiu.widget;

import android.animation.Animator;
import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import callback.DialogCallback;
import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

import app.util.LogUtils;
import app.util.ThreadUtils;

public class SuccessDialog extends BaseDialog implements Animator.AnimatorListener {

    public static final String TAG = "SuccessDialog";
    /**
     * Kept so that show and dismiss can check isFinishing before touching the window.
     */
    private Activity activity;
    private String message;
    private DialogCallback callback;

    @BindView(R.id.loading_lottie)
    LottieAnimationView mLoadingLottie;
    @BindView(R.id.flower_lottie)
    LottieAnimationView mFlowerLottie;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    public SuccessDialog(@NonNull Activity context, String message, DialogCallback callback) {
        super(context);
        this.activity = context;
        this.message = message;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_success;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupContent() {
        // A null or empty message leaves the layout's own text in place.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }
        // Listening to the loading animation lets onAnimationEnd hand over to the flower
        // animation.
        mLoadingLottie.addAnimatorListener(this);
        // A repeat count of -1 means repeat indefinitely, so the flower loops until dismiss
        // cancels it.
        mFlowerLottie.setRepeatCount(-1);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * 显示后两秒自动关闭
     */
    @Override
    public void show() {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            super.show();
            mLoadingLottie.playAnimation();
            // The 2000 ms dismiss runs only while the dialog still shows, so a dialog the user
            // closed first reports its closing once.
            ThreadUtils.postDelayed(this::autoDismiss, 2000L);
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> show", e);
        }
    }

    private void autoDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (activity != null && !activity.isFinishing()) {
                super.dismiss();
                mLoadingLottie.cancelAnimation();
                mFlowerLottie.cancelAnimation();
            }
            // Runs whether or not the dialog itself was dismissed above, including when the
            // activity is finishing.
            if (callback != null) {
                callback.dismiss();
            }
        } catch (Exception e) {
            LogUtils.logException("devlog", TAG + " -> dismiss", e);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * The loading animation is stopped before the looping flower animation starts in its place.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        mLoadingLottie.cancelAnimation();
        mFlowerLottie.playAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
