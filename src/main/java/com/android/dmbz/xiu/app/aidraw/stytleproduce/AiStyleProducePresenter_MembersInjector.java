/*
 * Dagger member injection helper that assigns the RxErrorHandler to the presenter's
 * package-private errorHandler field after construction.
 */
package com.android.dmbz.xiu.app.aidraw.stytleproduce;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class AiStyleProducePresenter_MembersInjector {

  public static void injectErrorHandler(AiStyleProducePresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
