/*
 * Static setters that fill the presenter's four package-visible collaborators: the error handler,
 * the runtime config, the app manager and the application. The constructor does not receive these,
 * so they must be set before the presenter builds any subscriber with the error handler.
 */
package com.android.dmbz.xiu.app.hottopic;

import android.app.Application;

import app.core.RuntimeConfig;

import dagger.MembersInjector;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotTopicPresenter_MembersInjector {
  public static void injectErrorHandler(HotTopicPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectCacheHelper(HotTopicPresenter instance, RuntimeConfig cacheHelper) {
    instance.cacheHelper = cacheHelper;
  }

  public static void injectAppManager(HotTopicPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectApplication(HotTopicPresenter instance, Application application) {
    instance.application = application;
  }
}
