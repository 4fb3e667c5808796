/*
 * Sets the presenter's package-visible errorHandler field, which its request subscriber later
 * uses.
 */
package com.android.dmbz.xiu.app.setskin.list;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SkinListPresenter_MembersInjector {
  public static void injectErrorHandler(SkinListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
