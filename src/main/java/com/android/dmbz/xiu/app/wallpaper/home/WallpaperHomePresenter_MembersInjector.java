/*
 * Sets the presenter's package-private errorHandler, which each query's subscriber is then built
 * with.
 */
package com.android.dmbz.xiu.app.wallpaper.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperHomePresenter_MembersInjector {
  public static void injectErrorHandler(WallpaperHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
