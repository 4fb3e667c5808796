/*
 * Puts the RxErrorHandler into AvatarPresenter's package-private field so that each load builds
 * its subscriber with it.
 */
package com.android.dmbz.xiu.app.wallpaper.avatar;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarPresenterInjector {
    public static void injectErrorHandler(AvatarPresenter instance, RxErrorHandler errorHandle) {
        instance.errorHandler = errorHandle;
    }
}
