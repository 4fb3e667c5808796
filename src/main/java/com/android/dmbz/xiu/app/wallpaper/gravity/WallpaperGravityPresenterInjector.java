package com.android.dmbz.xiu.app.wallpaper.gravity;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperGravityPresenterInjector implements b_2<WallpaperGravityPresenter> {
    /**
     * Must run before loadRecommendVideos, which passes this handler to its subscriber.
     */
    public static void injectErrorHandler(WallpaperGravityPresenter instance, RxErrorHandler rxErrorHandler
    ) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
