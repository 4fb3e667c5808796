/*
 * Sets the presenter's package-visible error handler field outside its constructor, for Dagger
 * member injection.
 */
package com.android.dmbz.xiu.app.create.recommend.template;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class TemplatePresenterInjector {

  public static void injectRxErrorHandler(TemplatePresenter instance, RxErrorHandler rxErrorHandler) {
    instance.rxErrorHandler = rxErrorHandler;
  }
}
