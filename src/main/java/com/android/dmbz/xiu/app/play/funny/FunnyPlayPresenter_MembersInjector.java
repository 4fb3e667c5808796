/*
 * Dagger helper that sets a FunnyPlayPresenter's errorHandler field directly from the supplied
 * RxErrorHandler.
 */
package com.android.dmbz.xiu.app.play.funny;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FunnyPlayPresenter_MembersInjector {
  public static void injectErrorHandler(FunnyPlayPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
