package com.android.dmbz.xiu.app.hotrank.home;

import inject.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankHomePresenter_MembersInjector implements MembersInjector<HotRankHomePresenter> {
  /**
   * Writes the field directly, so rxErrorHandler must stay visible within this package. It is null
   * until this runs.
   */
  public static void injectErrorHandler(HotRankHomePresenter instance, RxErrorHandler errorHandler) {
    instance.rxErrorHandler = errorHandler;
  }
}
