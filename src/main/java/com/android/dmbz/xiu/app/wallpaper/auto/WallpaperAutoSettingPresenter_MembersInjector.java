package com.android.dmbz.xiu.app.wallpaper.auto;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperAutoSettingPresenter_MembersInjector implements b_2<WallpaperAutoSettingPresenter> {
  /**
   * Assigns the package-private field directly. It must run before loadAutoWallpapers for errors
   * to reach the handler.
   */
  public static void injectErrorHandler(WallpaperAutoSettingPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
