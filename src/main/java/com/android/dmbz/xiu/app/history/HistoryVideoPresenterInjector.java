/*
 * Writes the RxErrorHandler into HistoryVideoPresenter's package-visible field, which loadVideos
 * hands to each new subscriber.
 */
package com.android.dmbz.xiu.app.history;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HistoryVideoPresenterInjector {
  public static void injectErrorHandler(HistoryVideoPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
