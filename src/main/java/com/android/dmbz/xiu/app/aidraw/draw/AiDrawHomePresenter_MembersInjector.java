package com.android.dmbz.xiu.app.aidraw.draw;

import app.inject.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiDrawHomePresenter_MembersInjector implements MembersInjector<AiDrawHomePresenter> {

  /**
   * Writes the package-private field. Must run before any load method, because the handler is read
   * when each subscriber is built.
   */
  public static void injectErrorHandler(AiDrawHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
