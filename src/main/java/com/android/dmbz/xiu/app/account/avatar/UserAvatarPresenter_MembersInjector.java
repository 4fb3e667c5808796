/*
 * Static setters that each assign one UserAvatarPresenter field by plain assignment. The parameter
 * types follow the fields rather than the method names: injectAppManager takes a RuntimeConfig,
 * and injectImageLoader takes an AppManager.
 */
package com.android.dmbz.xiu.app.account.avatar;

import android.app.Application;

import app.core.RuntimeConfig;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class UserAvatarPresenter_MembersInjector {
  public static void injectErrorHandler(UserAvatarPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectAppManager(UserAvatarPresenter instance, RuntimeConfig appManager) {
    instance.appManager = appManager;
  }

  public static void injectImageLoader(UserAvatarPresenter instance, AppManager imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectApplication(UserAvatarPresenter instance, Application application) {
    instance.application = application;
  }
}
