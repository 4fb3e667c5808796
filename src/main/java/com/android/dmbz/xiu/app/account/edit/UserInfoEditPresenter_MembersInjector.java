/*
 * Field injection helpers for UserInfoEditPresenter: each static method writes its argument into
 * the matching field of the given instance. injectImageLoader and injectAppManager both take an
 * AppManager but fill separate fields.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserInfoEditPresenter_MembersInjector {
  public static void injectErrorHandler(UserInfoEditPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectImageLoader(UserInfoEditPresenter instance,
      com.jess.arms.integration.AppManager imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(UserInfoEditPresenter instance,
      AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectApplication(UserInfoEditPresenter instance,
      Application application) {
    instance.application = application;
  }
}
