/*
 * Assigns the error handler to the presenter's package-private field once the presenter is built.
 */
package com.android.dmbz.xiu.app.wallpaper.special;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperSpecialPresenter_MembersInjector {
  public static void injectErrorHandler(WallpaperSpecialPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
