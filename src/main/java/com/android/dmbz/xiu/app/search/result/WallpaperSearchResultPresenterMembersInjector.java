/*
 * Sets the presenter's package-private error handler, which every request subscriber then receives
 * when it is built.
 */
package com.android.dmbz.xiu.app.search.result;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperSearchResultPresenterMembersInjector {
    public static void injectErrorHandler(WallpaperSearchResultPresenter instance, RxErrorHandler errorHandler) {
        instance.mErrorHandler = errorHandler;
    }
}
