/*
 * Declares a BaseDialog subclass with no click handling. The constructor hands null to the base,
 * and each of the four init hooks throws AbstractMethodError when called.
 */
package com.android.dmbz.xiu.widget;

public class FirstInitPermissionDialog extends BaseDialog {

    protected FirstInitPermissionDialog() {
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
}
