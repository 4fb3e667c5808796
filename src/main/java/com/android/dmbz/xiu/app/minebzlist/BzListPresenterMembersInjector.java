package com.android.dmbz.xiu.app.minebzlist;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BzListPresenterMembersInjector implements b_2<BzListPresenter> {

    /**
     * Every ResultErrorSubscriber in the presenter is built with errorHandler, so this must run
     * before any load.
     */
    public static void injectErrorHandler(BzListPresenter instance, RxErrorHandler mErrorHandler) {
        instance.errorHandler = mErrorHandler;
    }

}
