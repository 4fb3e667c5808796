/*
 * Shows the wallpaper-setting dialog layout and handles its two buttons. Close only dismisses,
 * while use reports to the optional callback first and then dismisses.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import callback.ResultCallback2;
import com.nordedor.xiu.R;

/**
 * 设置壁纸弹窗
 */
public class SetWallpaperDialog extends BaseDialog implements View.OnClickListener {

    private ResultCallback2<String> callback;

    public SetWallpaperDialog(@NonNull Activity context, ResultCallback2<String> callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_wallpaper;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setupContent() {
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Both ids arrive at this one method through the binding class, which tells them apart by view
     * id.
     */
    @OnClick({com.nordedor.xiu.R.id.iv_close, R.id.tv_use})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.nordedor.xiu.R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_use) {
            // A null callback is allowed, and the dialog still closes.
            if (callback != null) {
                // The callback always receives an empty string, because no value is read from the
                // dialog.
                callback.onResult("");
            }
            dismiss();
        }
    }
}
