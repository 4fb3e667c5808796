package com.android.dmbz.xiu.app.setskin.list;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the package-private errorHandler field directly, so it must live in this package.
 */
public final class SkinListPresenter_MembersInjector implements b_2<SkinListPresenter> {
  public static void injectErrorHandler(SkinListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
