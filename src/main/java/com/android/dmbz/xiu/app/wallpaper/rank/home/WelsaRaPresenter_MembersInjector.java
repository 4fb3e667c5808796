package com.android.dmbz.xiu.app.wallpaper.rank.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes errorHandler directly, so that field must stay visible within this package.
 */
public final class WelsaRaPresenter_MembersInjector {
  public static void injectErrorHandler(WelsaRaPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
