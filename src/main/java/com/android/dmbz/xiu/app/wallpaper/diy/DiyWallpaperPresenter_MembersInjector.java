/*
 * Assigns the RxErrorHandler straight into the presenter's package-visible errorHandler field,
 * which therefore must not become private.
 */
package com.android.dmbz.xiu.app.wallpaper.diy;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiyWallpaperPresenter_MembersInjector {

    public static void injectErrorHandler(DiyWallpaperPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
