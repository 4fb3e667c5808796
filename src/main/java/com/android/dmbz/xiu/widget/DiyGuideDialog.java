/*
 * Shows the dialog_diy_guide layout and handles two clicks that reach onClick through the
 * generated binding. The close icon only dismisses the dialog. The DIY entry dismisses it and then
 * reports an empty string to the callback given at construction. The init hooks do nothing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.nordedor.xiu.R;

import callback.ResultCallback2;

public class DiyGuideDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Optional: onClick checks it for null before calling it, so passing null turns the DIY button
     * into a second close button.
     */
    private ResultCallback2<String> listener;

    public DiyGuideDialog(@NonNull Activity activity, ResultCallback2<String> listener) {
        super(activity);
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    @OnClick({R.id.iv_close, R.id.tv_diy})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.nordedor.xiu.R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_diy:
                dismiss();
                if (listener != null) {
                    listener.onResult("");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_diy_guide;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

}
