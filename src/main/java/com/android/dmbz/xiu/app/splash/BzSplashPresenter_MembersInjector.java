/*
 * Injects the RxErrorHandler into a BzSplashPresenter by writing its package-visible errorHandler
 * field directly.
 */
package com.android.dmbz.xiu.app.splash;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class BzSplashPresenter_MembersInjector {
  public static void injectErrorHandler(BzSplashPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
