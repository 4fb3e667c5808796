/*
 * A BaseDialog subclass with a protected no-argument constructor that passes null to BaseDialog;
 * each of its four hooks throws AbstractMethodError when invoked.
 */
package com.android.dmbz.xiu.widget;

public class DetailDescribeDialog extends BaseDialog {
    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected void initView() {
        throw new AbstractMethodError();
    }

    protected void initData() {
        throw new AbstractMethodError();
    }

    protected void bindListeners() {
        throw new AbstractMethodError();
    }

    protected DetailDescribeDialog() {
        super(null);
    }
}
