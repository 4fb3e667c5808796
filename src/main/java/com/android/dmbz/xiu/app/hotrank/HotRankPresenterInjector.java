/*
 * Writes the RxErrorHandler into HotRankPresenter's package-visible field, which loadHotRank hands
 * to each new subscriber.
 */
package com.android.dmbz.xiu.app.hotrank;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankPresenterInjector {
  public static void injectErrorHandler(HotRankPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
