/*
 * Dagger factory for HotWordPresenter. The model contract and a HomeData view are passed to the
 * constructor, and then the RxErrorHandler is set through HotWordPresenterMembersInjector. get()
 * hands the stored providers to the static provideInstance, which resolves each one per call and
 * returns a new presenter.
 */
package app.hotword.di;

import com.android.dmbz.xiu.app.search.hotword.HotWordPresenter;
import com.android.dmbz.xiu.app.search.hotword.HotWordPresenterMembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotWordPresenterFactory implements Factory<HotWordPresenter> {

  private final Provider<HotWordModelContract> modelContractProvider;

  /**
   * The view supplied here is typed as HomeData, the interface with onSuccess and onError.
   */
  private final Provider<HomeData> viewContractProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public HotWordPresenterFactory(
      Provider<HotWordModelContract> modelContractProvider,
      Provider<HomeData> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelContractProvider = modelContractProvider;
    this.viewContractProvider = viewContractProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public HotWordPresenter get() {
    return provideInstance(
        modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static HotWordPresenterFactory create(
      Provider<HotWordModelContract> modelContractProvider,
      Provider<HomeData> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new HotWordPresenterFactory(
        modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static HotWordPresenter provideInstance(
      Provider<HotWordModelContract> modelContractProvider,
      Provider<HomeData> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // Constructor injection comes before member injection, so the error handler is unset while the
    // constructor runs.
    HotWordPresenter instance =
        new HotWordPresenter(modelContractProvider.get(), viewContractProvider.get());
    HotWordPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }
}
