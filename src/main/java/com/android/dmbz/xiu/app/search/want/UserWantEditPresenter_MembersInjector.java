/*
 * Assigns the RxErrorHandler to UserWantEditPresenter's package-private field; this is where
 * mErrorHandler gets its value.
 */
package com.android.dmbz.xiu.app.search.want;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserWantEditPresenter_MembersInjector {
  public static void injectMErrorHandler(UserWantEditPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
