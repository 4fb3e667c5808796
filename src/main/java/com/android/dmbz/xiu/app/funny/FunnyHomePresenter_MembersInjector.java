/*
 * Assigns the RxErrorHandler to FunnyHomePresenter's package-private field, which requires both
 * classes to share a package.
 */
package com.android.dmbz.xiu.app.funny;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class FunnyHomePresenter_MembersInjector {

  public static void injectRxErrorHandler(FunnyHomePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
