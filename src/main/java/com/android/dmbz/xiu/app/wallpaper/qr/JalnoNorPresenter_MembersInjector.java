package com.android.dmbz.xiu.app.wallpaper.qr;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class JalnoNorPresenter_MembersInjector implements b_2<JalnoNorPresenter> {

    /**
     * Writes the package-visible field directly, so the field cannot become private.
     */
    public static void injectErrorHandler(JalnoNorPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
