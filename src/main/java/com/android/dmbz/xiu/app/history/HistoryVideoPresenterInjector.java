package com.android.dmbz.xiu.app.history;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the errorHandler that loadVideos passes to its subscriber.
 */
public final class HistoryVideoPresenterInjector implements b_2<HistoryVideoPresenter> {
  public static void injectErrorHandler(HistoryVideoPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
