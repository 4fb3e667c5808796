package com.android.dmbz.xiu.app.mine;

import injection.MemberInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes straight into MinePresenter's package-private mErrorHandler field.
 */
public final class MinePresenter_MembersInjector implements MemberInjector<MinePresenter> {

    public static void injectMErrorHandler(MinePresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }
}
