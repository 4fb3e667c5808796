package app.jalnonor.di;

import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomePresenter;
import com.android.dmbz.xiu.app.wallpaper.qr.home.JalnoNorHomePresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JalnoNorHomePresenterFactory implements Factory<JalnoNorHomePresenter> {

  /**
   * Holds the contract types, so the component chooses the concrete model and view.
   */
  private final Provider<JalnoNorHomeModelContract> modelContractProvider;

  private final Provider<JalnoNorHomeViewContract> viewContractProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public JalnoNorHomePresenterFactory(
      Provider<JalnoNorHomeModelContract> modelContractProvider,
      Provider<JalnoNorHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelContractProvider = modelContractProvider;
    this.viewContractProvider = viewContractProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Each call yields a new presenter and reads every provider again.
   */
  @Override
  public JalnoNorHomePresenter get() {
    return provideInstance(modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static JalnoNorHomePresenterFactory create(
      Provider<JalnoNorHomeModelContract> modelContractProvider,
      Provider<JalnoNorHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new JalnoNorHomePresenterFactory(
        modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static JalnoNorHomePresenter provideInstance(
      Provider<JalnoNorHomeModelContract> modelContractProvider,
      Provider<JalnoNorHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // The error handler is set through setErrorHandler after the constructor returns, so the
    // constructor cannot rely on it.
    JalnoNorHomePresenter instance =
        new JalnoNorHomePresenter(modelContractProvider.get(), viewContractProvider.get());
    JalnoNorHomePresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    return instance;
  }
}
