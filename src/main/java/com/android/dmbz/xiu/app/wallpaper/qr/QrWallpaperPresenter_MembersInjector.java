/*
 * Static helper that injects the error handler by writing the presenter's field directly; this
 * works only because both classes share a package.
 */
package com.android.dmbz.xiu.app.wallpaper.qr;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QrWallpaperPresenter_MembersInjector {

    public static void injectErrorHandler(QrWallpaperPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
