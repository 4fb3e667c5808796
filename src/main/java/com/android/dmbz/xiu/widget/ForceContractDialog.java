/*
 * Declares a BaseDialog subclass that also acts as a click listener. Its constructor passes null
 * to the base, and each overridden hook, including onClick, throws AbstractMethodError when
 * called.
 */
package com.android.dmbz.xiu.widget;

import android.view.View;

public class ForceContractDialog extends BaseDialog implements View.OnClickListener {

    protected ForceContractDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initViews() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initListeners() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }

    @Override
    public void onClick(View view) {
        throw new AbstractMethodError();
    }
}
