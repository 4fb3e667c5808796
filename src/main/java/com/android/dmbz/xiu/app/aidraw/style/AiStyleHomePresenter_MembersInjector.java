/*
 * Assigns the given RxErrorHandler to AiStyleHomePresenter's package-private errorHandler field;
 * being in the same package is what allows this direct write.
 */
package com.android.dmbz.xiu.app.aidraw.style;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AiStyleHomePresenter_MembersInjector {

  public static void injectErrorHandler(AiStyleHomePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
