package com.android.dmbz.xiu.app.wallpaper.main;

import ch.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperMainPresenterMembersInjector implements MembersInjector<WallpaperMainPresenter> {

  /**
   * Writes straight into the presenter's field, so errorHandler must stay visible within this
   * package.
   */
  public static void injectErrorHandler(WallpaperMainPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
