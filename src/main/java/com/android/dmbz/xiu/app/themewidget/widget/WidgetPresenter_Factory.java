/*
 * Builds WidgetPresenter objects for dependency injection from three providers: model, view and
 * error handler. get and provideInstance make a new presenter on each call. Right after
 * construction they fill its mErrorHandler field through WidgetPresenter_MembersInjector.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WidgetPresenter_Factory implements Factory<WidgetPresenter> {
  private final Provider<WidgetContract.Model> modelProvider;

  private final Provider<WidgetContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public WidgetPresenter_Factory(
      Provider<WidgetContract.Model> modelProvider,
      Provider<WidgetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public WidgetPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  public static WidgetPresenter_Factory create(
      Provider<WidgetContract.Model> modelProvider,
      Provider<WidgetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new WidgetPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  /**
   * Uses only the constructor, so mErrorHandler stays null until it is injected separately.
   */
  public static WidgetPresenter newWidgetPresenter(WidgetContract.Model model,
      WidgetContract.View rootView) {
    return new WidgetPresenter(model, rootView);
  }

  public static WidgetPresenter provideInstance(
      Provider<WidgetContract.Model> modelProvider,
      Provider<WidgetContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    // Construction comes first because field injection needs an existing instance.
    WidgetPresenter instance = new WidgetPresenter(modelProvider.get(), rootViewProvider.get());
    WidgetPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }
}
