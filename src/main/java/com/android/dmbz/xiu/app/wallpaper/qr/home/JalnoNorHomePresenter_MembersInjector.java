package com.android.dmbz.xiu.app.wallpaper.qr.home;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class JalnoNorHomePresenter_MembersInjector implements b_2<JalnoNorHomePresenter> {

    /**
     * Writes the package-visible field directly. This runs after the constructor, so the
     * constructor cannot rely on the handler.
     */
    public static void injectErrorHandler(JalnoNorHomePresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
