/*
 * Sets the presenter's package-private errorHandler, which loadAutoWallpapers hands to its
 * ResultErrorSubscriber.
 */
package com.android.dmbz.xiu.app.wallpaper.auto;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperAutoSettingPresenter_MembersInjector {
  public static void injectErrorHandler(WallpaperAutoSettingPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
