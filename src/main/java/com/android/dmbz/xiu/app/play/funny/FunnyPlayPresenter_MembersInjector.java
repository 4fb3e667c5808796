package com.android.dmbz.xiu.app.play.funny;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class FunnyPlayPresenter_MembersInjector implements b_2<FunnyPlayPresenter> {
  public static void injectErrorHandler(FunnyPlayPresenter instance,
      RxErrorHandler errorHandler) {
    // Assigns the field directly, so errorHandler must not be private.
    instance.errorHandler = errorHandler;
  }
}
