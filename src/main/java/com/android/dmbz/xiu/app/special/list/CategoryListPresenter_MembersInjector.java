package com.android.dmbz.xiu.app.special.list;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CategoryListPresenter_MembersInjector implements b_2<CategoryListPresenter> {

  /**
   * errorHandler is written directly, so that field has to stay non-private.
   */
  public static void injectErrorHandler(CategoryListPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
