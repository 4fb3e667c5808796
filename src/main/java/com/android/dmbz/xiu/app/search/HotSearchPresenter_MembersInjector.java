/*
 * Sets the presenter's package-private errorHandler after construction, since the constructor
 * takes only the model and the view.
 */
package com.android.dmbz.xiu.app.search;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotSearchPresenter_MembersInjector {
  public static void injectErrorHandler(HotSearchPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
