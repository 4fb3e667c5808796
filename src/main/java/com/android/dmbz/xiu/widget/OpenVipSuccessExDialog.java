/*
 * A dialog opened from an Activity with the dialog_open_vip_success_ex layout. A click that
 * reaches onClick from the iv_open_success view dismisses it, then reports an empty string to the
 * ResultCallback2 given at construction. Its view, data and listener hooks do nothing.
 */
package com.android.dmbz.xiu.widget;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.nordedor.xiu.R;

import callback.ResultCallback2;

public class OpenVipSuccessExDialog extends BaseDialog implements View.OnClickListener {


    /**
     * May be null; a click then only dismisses the dialog.
     */
    private ResultCallback2<String> listener;

    public OpenVipSuccessExDialog(@NonNull Activity context, ResultCallback2<String> listener) {
        super(context);
        this.listener=listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_open_vip_success_ex;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }
    @Override
    @OnClick({2131231496})
    public void onClick(View view) {

        if (view.getId() == R.id.iv_open_success) {
                    dismiss();
                    if(listener!=null){
                        listener.onResult("");
                    }

        }


    }


}
