package com.android.dmbz.xiu.app.special.home;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the error handler on a built presenter. It must run before requestCompilations, which hands
 * the handler to the subscriber.
 */
public final class SpecialHomePresenterInjector implements b_2<SpecialHomePresenter> {
  public static void injectErrorHandler(SpecialHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
