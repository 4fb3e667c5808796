/*
 * Sets the RxErrorHandler that RankListPresenter hands to each subscriber in loadRankVideos and
 * clears in onDestroy.
 */
package com.android.dmbz.xiu.app.rank.list;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class RankListPresenter_MembersInjector {

  public static void injectErrorHandler(RankListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
