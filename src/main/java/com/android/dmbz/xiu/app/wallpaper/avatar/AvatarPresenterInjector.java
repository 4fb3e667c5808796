package com.android.dmbz.xiu.app.wallpaper.avatar;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the package-private errorHandler field. It must run before any load, because the
 * subscriber receives the handler when it is created.
 */
public final class AvatarPresenterInjector implements b_2<AvatarPresenter> {
    public static void injectErrorHandler(AvatarPresenter instance, RxErrorHandler errorHandle) {
        instance.errorHandler = errorHandle;
    }
}
