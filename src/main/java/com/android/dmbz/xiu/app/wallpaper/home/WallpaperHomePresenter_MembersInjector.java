package com.android.dmbz.xiu.app.wallpaper.home;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperHomePresenter_MembersInjector implements b_2<WallpaperHomePresenter> {
  /**
   * Injected after construction, so queries started before this get a null handler.
   */
  public static void injectErrorHandler(WallpaperHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
