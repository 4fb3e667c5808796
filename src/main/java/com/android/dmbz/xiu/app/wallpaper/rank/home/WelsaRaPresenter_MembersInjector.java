package com.android.dmbz.xiu.app.wallpaper.rank.home;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes errorHandler directly, so that field must stay visible within this package.
 */
public final class WelsaRaPresenter_MembersInjector implements b_2<WelsaRaPresenter> {
  public static void injectErrorHandler(WelsaRaPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
