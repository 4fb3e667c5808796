/*
 * Sets the presenter's package-visible errorHandler field, which both load methods pass to their
 * subscribers.
 */
package com.android.dmbz.xiu.app.hotrank.list;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankListPresenter_MembersInjector {
  public static void injectErrorHandler(HotRankListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
