/*
 * Writes the given RxErrorHandler straight into AiDrawHomePresenter's package-private errorHandler
 * field. Sharing that class's package is what lets the direct assignment compile.
 */
package com.android.dmbz.xiu.app.aidraw.draw;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiDrawHomePresenter_MembersInjector {

  public static void injectErrorHandler(AiDrawHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
