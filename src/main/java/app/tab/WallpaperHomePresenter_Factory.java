package app.tab;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomePresenter;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomePresenter_MembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger-style factory for WallpaperHomePresenter: model and view through the constructor, the
 * error handler injected right after.
 */
public final class WallpaperHomePresenter_Factory implements Factory<WallpaperHomePresenter> {
  private final Provider<WallpaperHomeService> modelProvider;

  private final Provider<WallpaperHomeView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public WallpaperHomePresenter_Factory(Provider<WallpaperHomeService> modelProvider,
      Provider<WallpaperHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public WallpaperHomePresenter get() {
    WallpaperHomePresenter instance = new WallpaperHomePresenter(modelProvider.get(), viewProvider.get());
    WallpaperHomePresenter_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static WallpaperHomePresenter_Factory create(Provider<WallpaperHomeService> modelProvider,
      Provider<WallpaperHomeView> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new WallpaperHomePresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
