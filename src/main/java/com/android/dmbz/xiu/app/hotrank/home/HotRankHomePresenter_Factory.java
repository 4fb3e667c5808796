package com.android.dmbz.xiu.app.hotrank.home;

import dagger.internal.Factory;
import javax.inject.Provider;


import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HotRankHomePresenter_Factory implements Factory<HotRankHomePresenter> {
  private final Provider<HotThemeModel> modelProvider;

  private final Provider<HotThemeView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public HotRankHomePresenter_Factory(
      Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  public static HotRankHomePresenter_Factory create(
      Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new HotRankHomePresenter_Factory(
        modelProvider, viewProvider, rxErrorHandlerProvider);
  }

  /**
   * Builds the presenter in two steps so the error handler arrives after construction.
   */
  public static HotRankHomePresenter provideHotRankHomePresenter(
      Provider<HotThemeModel> modelProvider,
      Provider<HotThemeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    // The error handler is not yet set while the constructor runs, so the constructor must not
    // rely on it.
    HotRankHomePresenter presenter = new HotRankHomePresenter(modelProvider.get(), viewProvider.get());
    HotRankHomePresenter_MembersInjector.injectErrorHandler(
        presenter, rxErrorHandlerProvider.get());
    return presenter;
  }

  @Override
  public HotRankHomePresenter get() {
    return provideHotRankHomePresenter(modelProvider, viewProvider, rxErrorHandlerProvider);
  }
}
