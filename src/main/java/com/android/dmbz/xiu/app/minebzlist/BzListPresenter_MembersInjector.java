package com.android.dmbz.xiu.app.minebzlist;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes straight into BzListPresenter's package-private errorHandler field.
 */
public final class BzListPresenter_MembersInjector {

    public static void injectErrorHandler(BzListPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
