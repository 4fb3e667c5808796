/*
 * Abstract dialog base that also implements Animator.AnimatorListener; its layout and setup hooks
 * each throw AbstractMethodError when called, and the protected constructor passes null to
 * BaseDialog.
 */
package com.android.dmbz.xiu.widget;

import android.animation.Animator;

public abstract class OpenVipSuccessDialog extends BaseDialog implements Animator.AnimatorListener {

    protected int getLayoutId() {
        throw new AbstractMethodError();
    }

    protected void initView() {
        throw new AbstractMethodError();
    }

    protected void initData() {
        throw new AbstractMethodError();
    }

    protected void setupListeners() {
        throw new AbstractMethodError();
    }

    protected OpenVipSuccessDialog() {
        super(null);
    }
}
