package app.wallpaper.qr;

import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomePresenter;
import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomePresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrWallpaperHomePresenterFactory implements Factory<QrWallpaperHomePresenter> {

  /**
   * Holds the contract types, so the component chooses the concrete model and view.
   */
  private final Provider<QrWallpaperHomeModelContract> modelContractProvider;

  private final Provider<QrWallpaperHomeViewContract> viewContractProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public QrWallpaperHomePresenterFactory(
      Provider<QrWallpaperHomeModelContract> modelContractProvider,
      Provider<QrWallpaperHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelContractProvider = modelContractProvider;
    this.viewContractProvider = viewContractProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Each call yields a new presenter and reads every provider again.
   */
  @Override
  public QrWallpaperHomePresenter get() {
    return provideInstance(modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static QrWallpaperHomePresenterFactory create(
      Provider<QrWallpaperHomeModelContract> modelContractProvider,
      Provider<QrWallpaperHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    return new QrWallpaperHomePresenterFactory(
        modelContractProvider, viewContractProvider, errorHandlerProvider);
  }

  public static QrWallpaperHomePresenter provideInstance(
      Provider<QrWallpaperHomeModelContract> modelContractProvider,
      Provider<QrWallpaperHomeViewContract> viewContractProvider,
      Provider<RxErrorHandler> errorHandlerProvider) {
    // The error handler is set through setErrorHandler after the constructor returns, so the
    // constructor cannot rely on it.
    QrWallpaperHomePresenter instance =
        new QrWallpaperHomePresenter(modelContractProvider.get(), viewContractProvider.get());
    QrWallpaperHomePresenter_MembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    return instance;
  }
}
