/*
 * Sets the presenter's package-visible rxErrorHandler, which loadRecommendVideos passes to its
 * ResultErrorSubscriber.
 */
package com.android.dmbz.xiu.app.wallpaper.gravity;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperGravityPresenterInjector {
    public static void injectErrorHandler(WallpaperGravityPresenter instance, RxErrorHandler rxErrorHandler
    ) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
