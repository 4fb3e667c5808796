package com.android.dmbz.xiu.app.splash;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BzSplashPresenter_MembersInjector
    implements b_2<BzSplashPresenter> {
  public static void injectErrorHandler(BzSplashPresenter instance, RxErrorHandler errorHandler) {
    // Writes the field directly, so errorHandler must stay non-private and in this package.
    instance.errorHandler = errorHandler;
  }
}
