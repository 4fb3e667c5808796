/*
 * Dagger factory for FunnyHomePresenter. provideInstance constructs the presenter from its model
 * and view contracts and then injects the RxErrorHandler through the members injector. get()
 * forwards the three stored providers to that static method, so each call yields a new presenter
 * with freshly resolved dependencies.
 */
package app.funny.di;

import com.android.dmbz.xiu.app.funny.FunnyHomePresenter;
import com.android.dmbz.xiu.app.funny.FunnyHomePresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FunnyHomePresenterFactory implements Factory<FunnyHomePresenter> {
  private final Provider<FunnyHomeModelContract> modelContractProvider;

  private final Provider<FunnyHomeViewContract> viewContractProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public FunnyHomePresenterFactory(
      Provider<FunnyHomeModelContract> modelContractProvider,
      Provider<FunnyHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelContractProvider = modelContractProvider;
    this.viewContractProvider = viewContractProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public FunnyHomePresenter get() {
    return provideInstance(modelContractProvider, viewContractProvider, rxErrorHandlerProvider);
  }

  /**
   * Only stores the providers, so no dependency is resolved until get().
   */
  public static FunnyHomePresenterFactory create(
      Provider<FunnyHomeModelContract> modelContractProvider,
      Provider<FunnyHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new FunnyHomePresenterFactory(
        modelContractProvider, viewContractProvider, rxErrorHandlerProvider);
  }

  public static FunnyHomePresenter provideInstance(
      Provider<FunnyHomeModelContract> modelContractProvider,
      Provider<FunnyHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    // Model and view are required at construction, and the error handler is set only after the
    // instance exists, so it is not available inside the constructor.
    FunnyHomePresenter instance =
        new FunnyHomePresenter(modelContractProvider.get(), viewContractProvider.get());
    FunnyHomePresenter_MembersInjector.injectRxErrorHandler(
        instance, rxErrorHandlerProvider.get());
    return instance;
  }
}
