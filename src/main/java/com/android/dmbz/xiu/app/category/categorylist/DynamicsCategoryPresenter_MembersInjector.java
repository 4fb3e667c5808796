/*
 * Sets the presenter's package-visible error-handler field from outside the class, after the
 * presenter has been constructed.
 */
package com.android.dmbz.xiu.app.category.categorylist;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DynamicsCategoryPresenter_MembersInjector {
  public static void injectRxErrorHandler(DynamicsCategoryPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
