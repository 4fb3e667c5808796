/*
 * Sets the presenter's package-private rxErrorHandler, which loadPage passes to its subscriber.
 */
package com.android.dmbz.xiu.app.create.mould;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MouldPresenterMembersInjector {
    public static void injectRxErrorHandler(final MouldPresenter instance, final RxErrorHandler handler) {
        instance.rxErrorHandler = handler;
    }
}
