package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.nordedor.xiu.R;

import app.util.ToastHelper;

/**
 * Names a work. Sure hands the trimmed title to the listener (an empty title is refused with a
 * toast); cancel hands over "取消".
 */
public class ChangeTitleDialog extends BaseDialog {

    public interface OnTitleListener {
        void onTitle(String title);
    }

    private final String title;
    private final OnTitleListener listener;

    public ChangeTitleDialog(@NonNull Activity activity, String title, OnTitleListener listener) {
        super(activity);
        this.title = title;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_change_title;
    }

    @Override
    protected void initViews() {
        EditText input = findViewById(R.id.et_title);
        if (!TextUtils.isEmpty(title)) {
            input.setText(title);
            input.setSelection(input.getText().length());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onTitle("取消");
            }
        });
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            String name = input.getText().toString().trim();
            if (name.isEmpty()) {
                ToastHelper.getInstance().showTextToast("请输入作品名称");
                return;
            }
            dismiss();
            if (listener != null) {
                listener.onTitle(name);
            }
        });
    }
}
