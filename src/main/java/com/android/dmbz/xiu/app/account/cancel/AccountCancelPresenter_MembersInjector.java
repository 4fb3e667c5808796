/*
 * Sets AccountCancelPresenter's errorHandler after construction by writing the field directly,
 * which needs it to stay package-visible.
 */
package com.android.dmbz.xiu.app.account.cancel;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AccountCancelPresenter_MembersInjector {
  public static void injectErrorHandler(AccountCancelPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
}
