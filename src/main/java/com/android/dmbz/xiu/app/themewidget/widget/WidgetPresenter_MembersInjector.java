/*
 * Assigns an RxErrorHandler to the package-private field of an existing WidgetPresenter.
 */
package com.android.dmbz.xiu.app.themewidget.widget;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WidgetPresenter_MembersInjector implements MembersInjector<WidgetPresenter> {
  private final Provider<RxErrorHandler> mErrorHandlerProvider;

  public WidgetPresenter_MembersInjector(Provider<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static MembersInjector<WidgetPresenter> create(
      Provider<RxErrorHandler> mErrorHandlerProvider) {
    return new WidgetPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetPresenter instance) {
    // Each call takes a value from the provider, so whether presenters share one handler depends
    // on how that provider was bound.
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(WidgetPresenter instance,
      RxErrorHandler mErrorHandler) {
    instance.mErrorHandler = mErrorHandler;
  }
}
