/*
 * Sets the presenter's package-private errorHandler field, which its query subscribers receive.
 */
package com.android.dmbz.xiu.app.category.list;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CategoryPresenterMembersInjector {
  public static void injectErrorHandler(CategoryPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
