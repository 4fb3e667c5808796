/*
 * Assigns the RxErrorHandler into CategoryListPresenter's errorHandler field, which must stay
 * non-private for this same-package assignment to compile.
 */
package com.android.dmbz.xiu.app.special.list;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CategoryListPresenter_MembersInjector {

  public static void injectErrorHandler(CategoryListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
