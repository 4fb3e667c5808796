package com.android.dmbz.xiu.app.rank.list;

import inject.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Assigns errorHandler directly to the package-visible field after the presenter is built.
 */
public final class RankListPresenter_MembersInjector implements MembersInjector<RankListPresenter> {

  public static void injectErrorHandler(RankListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
