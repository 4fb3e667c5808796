/*
 * Success dialog whose title, message and button text can be replaced by fields of the
 * "order_info" runtime config, rendered as HTML; otherwise the layout's texts stay. Its one button
 * only dismisses it. show and dismiss act only while activity6 is valid, dismiss always notifies
 * the optional callback, and any throwable is printed.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordedor.xiu.R;

import app.core.RuntimeConfig;

import callback.DialogCallback;

import app.util.ActivityUtils;

import text.StringUtils;

public class SetSuccessDialog extends BaseDialog {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_message)
    TextView mTvMessage;
    @BindView(R.id.tv_i_know)
    TextView mTvIKnow;

    private DialogCallback callback;

    public SetSuccessDialog(@NonNull Activity context, DialogCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_set_success;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        String orderInfo = RuntimeConfig.getInstance().getConfig("order_info");
        if (StringUtils.isNotEmpty(orderInfo)) {
            // The character class makes '|' a literal separator, since a bare "|" regex matches
            // the empty string; split also drops trailing empty fields, which shortens the array.
            String[] split = orderInfo.split("[|]");
            // At least 12 fields and a non-empty field at index 9 are needed; fields 9, 10 and 11
            // then fill the title, message and button.
            if (split.length > 11 && StringUtils.isNotEmpty(split[9])) {
                mTvTitle.setText(Html.fromHtml(split[9]));
                mTvMessage.setText(Html.fromHtml(split[10]));
                mTvIKnow.setText(Html.fromHtml(split[11]));
            }
        }
    }

    @Override
    public void show() {
        try {
            if (!ActivityUtils.isActivityInvalid(activity6)) {
                super.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (!ActivityUtils.isActivityInvalid(activity6)) {
                super.dismiss();
            }
            // Notified even when super.dismiss is skipped, so the callback hears every dismiss
            // call.
            if (callback != null) {
                callback.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.tv_i_know)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_i_know:
                dismiss();
                break;
        }
    }
}
