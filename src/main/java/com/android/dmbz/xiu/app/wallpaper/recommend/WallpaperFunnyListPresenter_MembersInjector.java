/*
 * Static setter that stores an RxErrorHandler in a WallpaperFunnyListPresenter's rxErrorHandler
 * field, reachable because both share a package.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperFunnyListPresenter_MembersInjector {

    public static void setRxErrorHandler(WallpaperFunnyListPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }

}
