/*
 * Builds ThemeMainPresenter from providers of its model, view and error handler. provideInstance
 * constructs the presenter first and only then injects mErrorHandler, so the field is still null
 * while the constructor runs; get repeats this for a new presenter on each call.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A {@link Factory} for {@link ThemeMainPresenter}.
 */
public final class ThemeMainPresenter_Factory implements Factory<ThemeMainPresenter> {
  private final Provider<ThemeMainContract.Model> modelProvider;

  private final Provider<ThemeMainContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  /**
   * Each provider is read only when get or provideInstance runs, not when the factory is created.
   */
  public ThemeMainPresenter_Factory(
      Provider<ThemeMainContract.Model> modelProvider,
      Provider<ThemeMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public ThemeMainPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  public static ThemeMainPresenter provideInstance(
      Provider<ThemeMainContract.Model> modelProvider,
      Provider<ThemeMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    ThemeMainPresenter instance = new ThemeMainPresenter(modelProvider.get(), rootViewProvider.get());
    ThemeMainPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static ThemeMainPresenter_Factory create(
      Provider<ThemeMainContract.Model> modelProvider,
      Provider<ThemeMainContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ThemeMainPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  /**
   * Constructs from a ready model and view only, so mErrorHandler stays null until
   * ThemeMainPresenter_MembersInjector sets it.
   */
  public static ThemeMainPresenter newThemeMainPresenter(
      ThemeMainContract.Model model, ThemeMainContract.View rootView) {
    return new ThemeMainPresenter(model, rootView);
  }
}
