package com.android.dmbz.xiu.app.wallpaper.special;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperSpecialPresenter_MembersInjector implements b_2<WallpaperSpecialPresenter> {
  /**
   * Sets errorHandler after construction. It is null until this runs.
   */
  public static void injectErrorHandler(WallpaperSpecialPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
