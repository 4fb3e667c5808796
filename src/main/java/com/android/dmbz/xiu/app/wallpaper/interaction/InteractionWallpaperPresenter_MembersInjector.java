/*
 * Sets the presenter's package-visible errorHandler field, which its query subscriber needs before
 * any request runs.
 */
package com.android.dmbz.xiu.app.wallpaper.interaction;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class InteractionWallpaperPresenter_MembersInjector {
    public static void injectErrorHandler(InteractionWallpaperPresenter interactionWallpaperPresenter, RxErrorHandler errorHandler)
    {
        interactionWallpaperPresenter.errorHandler = errorHandler;
    }
}
