/*
 * Fills the presenter's package-visible errorHandler field, which stays null until this is called
 * with the built presenter.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TemplateOperationPresenter_MembersInjector {
  public static void injectErrorHandler(TemplateOperationPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
