/*
 * A Dagger factory for ThemeDetailPresenter. provideInstance builds the presenter from a model and
 * a view, then sets mErrorHandler through the members injector. newThemeDetailPresenter only calls
 * the constructor, so a presenter built that way has a null mErrorHandler until something sets it.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class ThemeDetailPresenter_Factory implements Factory<ThemeDetailPresenter> {
  private final Provider<ThemeDetailContract.Model> modelProvider;

  private final Provider<ThemeDetailContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ThemeDetailPresenter_Factory(Provider<ThemeDetailContract.Model> modelProvider,
      Provider<ThemeDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public ThemeDetailPresenter get() {
    // Queries all three providers again on each get(), so every call builds and injects a separate
    // presenter.
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  public static ThemeDetailPresenter provideInstance(
      Provider<ThemeDetailContract.Model> modelProvider,
      Provider<ThemeDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    ThemeDetailPresenter instance = new ThemeDetailPresenter(modelProvider.get(), rootViewProvider.get());
    // Must follow the constructor because the error handler is a field, not a constructor
    // argument.
    ThemeDetailPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }

  public static ThemeDetailPresenter_Factory create(
      Provider<ThemeDetailContract.Model> modelProvider,
      Provider<ThemeDetailContract.View> rootViewProvider,
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ThemeDetailPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  public static ThemeDetailPresenter newThemeDetailPresenter(ThemeDetailContract.Model model,
      ThemeDetailContract.View rootView) {
    return new ThemeDetailPresenter(model, rootView);
  }
}
