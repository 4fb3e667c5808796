/*
 * Sets SpecialHomePresenter's package-private errorHandler field, which the presenter passes to a
 * new ResultErrorSubscriber on every requestCompilations call.
 */
package com.android.dmbz.xiu.app.special.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SpecialHomePresenterInjector {
  public static void injectErrorHandler(SpecialHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
