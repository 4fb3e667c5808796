/*
 * Assigns the presenter's package-visible errorHandler field, which loadFunctionList hands to its
 * result subscriber.
 */
package com.android.dmbz.xiu.app.more;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MoreFunctionPresenter_MembersInjector {
  public static void injectErrorHandler(MoreFunctionPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
