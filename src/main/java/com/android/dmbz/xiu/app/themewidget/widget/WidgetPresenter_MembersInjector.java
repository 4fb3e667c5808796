package com.android.dmbz.xiu.app.themewidget.widget;

import ch.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the package-private mErrorHandler field on an already constructed WidgetPresenter.
 */
public final class WidgetPresenter_MembersInjector implements b_2<WidgetPresenter> {
  private final a_2<RxErrorHandler> mErrorHandlerProvider;

  public WidgetPresenter_MembersInjector(a_2<RxErrorHandler> mErrorHandlerProvider) {
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  public static b_2<WidgetPresenter> create(
      a_2<RxErrorHandler> mErrorHandlerProvider) {
    return new WidgetPresenter_MembersInjector(mErrorHandlerProvider);
  }

  @Override
  public void injectMembers(WidgetPresenter instance) {
    injectMErrorHandler(instance, mErrorHandlerProvider.get());
  }

  public static void injectMErrorHandler(WidgetPresenter instance,
      RxErrorHandler mErrorHandler) {
    // Writes the field directly, so it must stay visible to this package.
    instance.mErrorHandler = mErrorHandler;
  }
}
