/*
 * Assigns the injected RxErrorHandler to the presenter's errorHandler field, which loadPage hands
 * to its subscriber.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CpWallpaperHomePresenter_MembersInjector {
  public static void injectRxErrorHandler(CpWallpaperHomePresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }
}
