package com.android.dmbz.xiu.app.funny;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import ch.b_2;

public final class FunnyHomePresenter_MembersInjector
    implements b_2<FunnyHomePresenter> {

  /**
   * Writes the field directly, so rxErrorHandler must not become private.
   */
  public static void injectRxErrorHandler(FunnyHomePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
