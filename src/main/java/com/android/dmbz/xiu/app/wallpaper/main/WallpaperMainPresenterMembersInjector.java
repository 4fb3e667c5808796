/*
 * Writes the given RxErrorHandler straight into a WallpaperMainPresenter's errorHandler field, in
 * Dagger's members-injection style.
 */
package com.android.dmbz.xiu.app.wallpaper.main;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperMainPresenterMembersInjector {

  public static void injectErrorHandler(WallpaperMainPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
