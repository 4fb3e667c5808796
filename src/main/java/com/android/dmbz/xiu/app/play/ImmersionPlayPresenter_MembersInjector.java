/*
 * Writes an RxErrorHandler into a play presenter's error-handler field through one static
 * injection method.
 */
package com.android.dmbz.xiu.app.play;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class ImmersionPlayPresenter_MembersInjector implements MembersInjector<ImmersionPlayPresenter> {
  @Override
  public void injectMembers(ImmersionPlayPresenter instance) {
  }

  /**
   * Assigns the field directly, so mErrorHandler must be accessible from this package.
   */
  public static void injectRxErrorHandler(ImmersionPlayPresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }
}
