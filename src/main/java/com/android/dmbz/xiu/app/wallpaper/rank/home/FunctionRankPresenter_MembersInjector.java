/*
 * Writes the given RxErrorHandler straight into the presenter's errorHandler field, which
 * therefore needs package access.
 */
package com.android.dmbz.xiu.app.wallpaper.rank.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FunctionRankPresenter_MembersInjector {
  public static void injectErrorHandler(FunctionRankPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
