package com.android.dmbz.xiu.app.create.recommend.operation;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TemplateOperationPresenter_MembersInjector implements b_2<TemplateOperationPresenter> {
  /**
   * Writes the field directly, so errorHandler must stay non-private.
   */
  public static void injectErrorHandler(TemplateOperationPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
