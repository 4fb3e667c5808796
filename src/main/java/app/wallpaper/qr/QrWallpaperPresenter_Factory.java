package app.wallpaper.qr;

import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperPresenter;
import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperPresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Providers are stored unresolved and are only read inside newInstance.
 */
public final class QrWallpaperPresenter_Factory implements Factory<QrWallpaperPresenter> {
  private final Provider<QrWallpaperModelContract> modelProvider;

  private final Provider<QrWallpaperView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public QrWallpaperPresenter_Factory(Provider<QrWallpaperModelContract> modelProvider,
      Provider<QrWallpaperView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  /**
   * Builds a new presenter on every call. Nothing is cached.
   */
  @Override
  public QrWallpaperPresenter get() {
    return newInstance(modelProvider, viewProvider, errorHandlerProvider);
  }

  public static QrWallpaperPresenter_Factory create(Provider<QrWallpaperModelContract> modelProvider,
      Provider<QrWallpaperView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new QrWallpaperPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }

  /**
   * The error handler is injected after construction, so the constructor cannot use it.
   */
  public static QrWallpaperPresenter newInstance(Provider<QrWallpaperModelContract> model,
      Provider<QrWallpaperView> view, Provider<RxErrorHandler> errorHandler) {
    QrWallpaperPresenter instance = new QrWallpaperPresenter(model.get(), view.get());
    QrWallpaperPresenter_MembersInjector.injectErrorHandler(instance, errorHandler.get());
    return instance;
  }
}
