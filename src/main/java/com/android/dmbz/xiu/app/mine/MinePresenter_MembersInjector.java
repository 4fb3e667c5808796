/*
 * Static setter that assigns a MinePresenter's error handler. The presenter clears it again in
 * onDestroy.
 */
package com.android.dmbz.xiu.app.mine;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MinePresenter_MembersInjector {

    public static void injectMErrorHandler(MinePresenter instance, RxErrorHandler mErrorHandler) {
        instance.mErrorHandler = mErrorHandler;
    }
}
