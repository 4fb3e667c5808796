package com.android.dmbz.xiu.app.create.mould;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MouldPresenterMembersInjector implements b_2<MouldPresenter> {
    /**
     * Writes the package-private field directly, so rxErrorHandler must not become private.
     */
    public static void injectRxErrorHandler(final MouldPresenter instance, final RxErrorHandler handler) {
        instance.rxErrorHandler = handler;
    }
}
