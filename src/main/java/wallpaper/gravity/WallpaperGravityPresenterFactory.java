package wallpaper.gravity;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityPresenter;
import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityPresenterInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new WallpaperGravityPresenter on every get(); the error handler is injected after construction.
 */
public final class WallpaperGravityPresenterFactory implements Factory<WallpaperGravityPresenter> {
  private final Provider<WallpaperGravityService> serviceProvider;
  private final Provider<WallpaperGravityView> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public WallpaperGravityPresenterFactory(Provider<WallpaperGravityService> serviceProvider,
      Provider<WallpaperGravityView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public WallpaperGravityPresenter get() {
    WallpaperGravityPresenter instance = new WallpaperGravityPresenter(serviceProvider.get(), viewProvider.get());
    WallpaperGravityPresenterInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static WallpaperGravityPresenterFactory create(Provider<WallpaperGravityService> serviceProvider,
      Provider<WallpaperGravityView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new WallpaperGravityPresenterFactory(serviceProvider, viewProvider, errorHandlerProvider);
  }
}
