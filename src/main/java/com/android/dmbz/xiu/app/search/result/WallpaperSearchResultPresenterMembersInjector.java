package com.android.dmbz.xiu.app.search.result;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes mErrorHandler directly, so that field must stay visible in this package.
 */
public final class WallpaperSearchResultPresenterMembersInjector implements b_2<WallpaperSearchResultPresenter> {
    public static void injectErrorHandler(WallpaperSearchResultPresenter instance, RxErrorHandler errorHandler) {
        instance.mErrorHandler = errorHandler;
    }
}
