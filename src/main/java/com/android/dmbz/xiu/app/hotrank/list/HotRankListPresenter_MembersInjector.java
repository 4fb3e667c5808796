package com.android.dmbz.xiu.app.hotrank.list;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankListPresenter_MembersInjector implements b_2<HotRankListPresenter> {
  /**
   * Writes errorHandler directly, so that field must stay non-private.
   */
  public static void injectErrorHandler(HotRankListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
