/*
 * Shows a guide dialog on BaseDialog3 whose close, image and intro views report to an
 * IntroduceListener and log user actions, each tagged with guide_location 5. Showing logs
 * guide_enter, each dismiss call logs guide_exit, and an image or intro tap logs guide_click
 * before dismissing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import app.log.LogReporter;

import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.nordedor.xiu.R;

public class WidgetIntroduceDialog extends BaseDialog3 {

    private IntroduceListener<String> listener;

    @Override
    protected int getLayoutId(int layoutId) {
        return R.layout.pop_widget_introduce;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    public WidgetIntroduceDialog(@NonNull Activity activity, IntroduceListener<String> listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs for every dismiss call, including the close button and the image and intro taps,
        // after the window has closed.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_exit")
                .buildProperties("guide_location", 5));
    }

    @OnClick({R.id.iv_close, R.id.iv_image, R.id.tv_introduce})
    public void onViewClicked(View view) {
        // Both R names refer to com.nordedor.xiu.R, so these ids match those wired in the view
        // binding. Tapping the image yields onSure, then guide_click, then guide_exit from
        // dismiss. A null listener only skips the callback.
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_close:
                if (this.listener != null) {
                    this.listener.onClose();
                }
                dismiss();
                break;
            case R.id.iv_image:
            case R.id.tv_introduce:
                if (this.listener != null) {
                    this.listener.onSure();
                }
                LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_click")
                        .buildProperties("guide_location", 5));
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("guide_enter")
                .buildProperties("guide_location", 5));
    }

    public interface IntroduceListener<T> {
        void onClose();

        void onSure();
    }
}
