/*
 * Supplies SelectVideoPresenter instances to Dagger: get defers to the static newInstance, which
 * resolves the model and view providers into a new presenter and then injects the RxErrorHandler
 * through SelectVideoPresenter_MembersInjector, so each call builds a fresh presenter.
 */
package com.android.dmbz.xiu.app.localfile.videoselect;


import dagger.internal.Factory;
import javax.inject.Provider;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SelectVideoPresenterFactory implements Factory<SelectVideoPresenter> {
  private final Provider<SelectVideoContract> modelProvider;

  private final Provider<SelectVideoView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public SelectVideoPresenterFactory(Provider<SelectVideoContract> modelProvider,
      Provider<SelectVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public SelectVideoPresenter get() {
    return newInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SelectVideoPresenterFactory create(Provider<SelectVideoContract> modelProvider,
      Provider<SelectVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new SelectVideoPresenterFactory(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static SelectVideoPresenter newInstance(Provider<SelectVideoContract> modelProvider,
      Provider<SelectVideoView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    SelectVideoPresenter instance = new SelectVideoPresenter(modelProvider.get(), viewProvider.get());
    // The error handler is not a constructor argument, so it is set here after construction and
    // before the presenter reaches any caller.
    SelectVideoPresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
