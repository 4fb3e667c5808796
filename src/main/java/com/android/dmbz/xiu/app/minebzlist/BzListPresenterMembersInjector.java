/*
 * Writes the RxErrorHandler into BzListPresenter's package-private field, which each
 * ResultErrorSubscriber the presenter creates receives.
 */
package com.android.dmbz.xiu.app.minebzlist;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BzListPresenterMembersInjector {

    public static void injectErrorHandler(BzListPresenter instance, RxErrorHandler mErrorHandler) {
        instance.errorHandler = mErrorHandler;
    }

}
