/*
 * Assigns the error handler to the presenter's package-visible field, which each loadThemes
 * request hands to its subscriber.
 */
package com.android.dmbz.xiu.app.hotrank.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankHomePresenter_MembersInjector {
  public static void injectErrorHandler(HotRankHomePresenter instance, RxErrorHandler errorHandler) {
    instance.rxErrorHandler = errorHandler;
  }
}
