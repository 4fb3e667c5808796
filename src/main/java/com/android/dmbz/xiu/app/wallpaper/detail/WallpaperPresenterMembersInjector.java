/*
 * Sets the presenter's package-private errorHandler after construction, so each query can pass
 * that handler to its subscriber.
 */
package com.android.dmbz.xiu.app.wallpaper.detail;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperPresenterMembersInjector {
  public static void injectErrorHandler(WallpaperPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
