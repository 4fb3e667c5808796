/*
 * Declares a BaseDialog3 subclass whose layout, listener, data and view hooks each throw
 * AbstractMethodError when called; its protected constructor passes null to the base class.
 */
package com.galmevio.client.ui.view;

import com.android.dmbz.xiu.widget.BaseDialog3;

public class OpenVipDialog extends BaseDialog3 {

    @Override
    protected int getLayoutId(int i) {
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
    protected void initViews() {
        throw new AbstractMethodError();
    }

    protected OpenVipDialog() {
        super(null);
    }
}
