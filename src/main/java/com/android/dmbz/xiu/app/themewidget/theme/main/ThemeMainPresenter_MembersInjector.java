/*
 * Sets the presenter's error handler from a provider: injectMembers fetches a handler on each call
 * and writes it through the static injectMErrorHandler, which the presenter factory also calls
 * right after construction.
 */
package com.android.dmbz.xiu.app.themewidget.theme.main;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * A {@link MembersInjector} for {@link ThemeMainPresenter}; injects its error handler.
 */
public final class ThemeMainPresenter_MembersInjector implements MembersInjector<ThemeMainPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public ThemeMainPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<ThemeMainPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new ThemeMainPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(ThemeMainPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  /**
   * Assigns the package-private field directly, so it overwrites any handler already set and
   * accepts null.
   */
  public static void injectMErrorHandler(ThemeMainPresenter instance, RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
