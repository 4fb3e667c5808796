package com.android.dmbz.xiu.app.themewidget.widget;

import dh.b_2;

import eh.a_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Each get() creates a new WidgetPresenter from the model and view providers, then sets the error
 * handler by field injection.
 */
public final class WidgetPresenter_Factory implements b_2<WidgetPresenter> {
  private final a_2<WidgetContract.Model> modelProvider;

  private final a_2<WidgetContract.View> rootViewProvider;

  private final a_2<RxErrorHandler> mErrorHandlerProvider;

  public WidgetPresenter_Factory(
      a_2<WidgetContract.Model> modelProvider,
      a_2<WidgetContract.View> rootViewProvider,
      a_2<RxErrorHandler> mErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.mErrorHandlerProvider = mErrorHandlerProvider;
  }

  @Override
  public WidgetPresenter get() {
    return provideInstance(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  public static WidgetPresenter_Factory create(
      a_2<WidgetContract.Model> modelProvider,
      a_2<WidgetContract.View> rootViewProvider,
      a_2<RxErrorHandler> mErrorHandlerProvider) {
    return new WidgetPresenter_Factory(modelProvider, rootViewProvider, mErrorHandlerProvider);
  }

  /**
   * This path leaves mErrorHandler null unless it is injected separately before doQueryWidgetList
   * runs.
   */
  public static WidgetPresenter newWidgetPresenter(WidgetContract.Model model,
      WidgetContract.View rootView) {
    return new WidgetPresenter(model, rootView);
  }

  public static WidgetPresenter provideInstance(
      a_2<WidgetContract.Model> modelProvider,
      a_2<WidgetContract.View> rootViewProvider,
      a_2<RxErrorHandler> mErrorHandlerProvider) {
    // The error handler is not a constructor argument. It is assigned only after construction, so
    // the constructor never sees it.
    WidgetPresenter instance = new WidgetPresenter(modelProvider.get(), rootViewProvider.get());
    WidgetPresenter_MembersInjector.injectMErrorHandler(instance, mErrorHandlerProvider.get());
    return instance;
  }
}
