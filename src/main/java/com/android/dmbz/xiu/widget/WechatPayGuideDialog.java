/*
 * Declares a dialog on BaseDialog that also listens for clicks. Its constructor passes a null
 * activity to the base, and each overridden hook and onClick throws AbstractMethodError when
 * called.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

public class WechatPayGuideDialog extends BaseDialog implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initView() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }

    @Override
    protected void bindListeners() {
        throw new AbstractMethodError();
    }

    @Override
    public void onClick(View view) {
        throw new AbstractMethodError();
    }

    protected WechatPayGuideDialog() {
        super(null);
    }
}
