/*
 * A Dagger members injector that sets ThemeDetailPresenter.mErrorHandler from its provider.
 */
package com.android.dmbz.xiu.app.themewidget.theme.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class ThemeDetailPresenter_MembersInjector implements MembersInjector<ThemeDetailPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ThemeDetailPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ThemeDetailPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ThemeDetailPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ThemeDetailPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Static, so the presenter factory can set the field directly without building an injector.
   */
  public static void injectMErrorHandler(ThemeDetailPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
