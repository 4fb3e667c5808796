package com.android.dmbz.xiu.app.hotrank;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the errorHandler that loadHotRank passes to its subscriber.
 */
public final class HotRankPresenterInjector implements b_2<HotRankPresenter> {
  public static void injectErrorHandler(HotRankPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
