package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import com.nordedor.xiu.R;

/**
 * onCreate sets the layout before ButterKnife binds, so bound views exist. Listeners are bound
 * before data, and data is set before views.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Activity activity) {
        super(activity, R.style.AlertDialog);
        this.activity6 = activity;
    }

    public BaseDialog(@NonNull Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity6 = activity;
    }

    protected Activity activity6;

    protected boolean isCancelable() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this, this);
        // Outside touches never cancel. Back-key cancel follows isCancelable(), which defaults to
        // true.
        setCanceledOnTouchOutside(false);
        setCancelable(isCancelable());
        bindListeners();
        initData();
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void bindListeners();

}
