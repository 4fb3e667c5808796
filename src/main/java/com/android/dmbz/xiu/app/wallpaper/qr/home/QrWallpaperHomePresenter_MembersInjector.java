/*
 * Static helper that injects the error handler by assigning the presenter's package-visible field
 * directly.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QrWallpaperHomePresenter_MembersInjector {

    public static void injectErrorHandler(QrWallpaperHomePresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
