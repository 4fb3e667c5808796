/*
 * Sets the RxErrorHandler that RankPresenter passes to each rank-list subscriber and clears in
 * onDestroy.
 */
package com.android.dmbz.xiu.app.rank;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class RankPresenter_MembersInjector {

  public static void injectErrorHandler(RankPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
