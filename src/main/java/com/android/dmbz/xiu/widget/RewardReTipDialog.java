/*
 * Every overridden BaseDialog hook throws AbstractMethodError, and the only constructor is
 * protected and passes null to the BaseDialog constructor.
 */
package com.android.dmbz.xiu.widget;

public class RewardReTipDialog extends BaseDialog {

    protected RewardReTipDialog() {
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
    protected void loadData() {
        throw new AbstractMethodError();
    }
}
