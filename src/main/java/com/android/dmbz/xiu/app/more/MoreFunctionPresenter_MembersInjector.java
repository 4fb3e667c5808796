package com.android.dmbz.xiu.app.more;

import inject.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MoreFunctionPresenter_MembersInjector implements MembersInjector<MoreFunctionPresenter> {
  /**
   * Sets the package-private field after construction, so errorHandler is null inside the
   * constructor.
   */
  public static void injectErrorHandler(MoreFunctionPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
