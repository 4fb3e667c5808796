/*
 * BaseDialog subclass whose protected constructor passes null to the base class and whose four
 * overrides each throw AbstractMethodError when called.
 */
package com.android.dmbz.xiu.widget;

public class SetAgainDialog extends BaseDialog {

    protected SetAgainDialog() {
        super(null);
    }

    @Override
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initView() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initListener() {
        throw new AbstractMethodError();
    }

    @Override
    protected void initData() {
        throw new AbstractMethodError();
    }
}
