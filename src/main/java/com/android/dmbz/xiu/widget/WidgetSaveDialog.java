/*
 * Shows a save dialog on BaseDialog3 with a close button and a watch-course button. Only the
 * watch-course button notifies the SaveListener, and both dismiss the dialog. The layout hooks are
 * empty, and show and dismiss add nothing to the base.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.nordedor.xiu.R;

public class WidgetSaveDialog extends BaseDialog3 {
    private SaveListener<String> listener;

    @Override
    protected int getLayoutId(int layoutId) {
        return R.layout.pop_widget_save;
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

    public WidgetSaveDialog(@NonNull Activity activity, SaveListener<String> listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.iv_close, R.id.tv_watch_course})
    public void onViewClicked(View view) {
        // Close dismisses without any callback. Watch course calls onSure first when a listener is
        // set, then dismisses.
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_watch_course:
                if (this.listener != null) {
                    this.listener.onSure();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    public interface SaveListener<T> {
        void onSure();
    }
}
