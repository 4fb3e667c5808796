package cpwallpaper;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomePresenter;
import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomePresenter_MembersInjector;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Builds a new CpWallpaperHomePresenter on every get(); the error handler is injected after construction.
 */
public final class CpWallpaperHomePresenterCreator implements Factory<CpWallpaperHomePresenter> {
  private final Provider<CpWallpaperHome> modelProvider;
  private final Provider<CpWallpaperHomeSource> viewProvider;
  private final Provider<RxErrorHandler> errorHandlerProvider;

  public CpWallpaperHomePresenterCreator(Provider<CpWallpaperHome> modelProvider,
      Provider<CpWallpaperHomeSource> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public CpWallpaperHomePresenter get() {
    CpWallpaperHomePresenter instance = new CpWallpaperHomePresenter(modelProvider.get(), viewProvider.get());
    CpWallpaperHomePresenter_MembersInjector.injectRxErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static CpWallpaperHomePresenterCreator create(Provider<CpWallpaperHome> modelProvider,
      Provider<CpWallpaperHomeSource> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new CpWallpaperHomePresenterCreator(modelProvider, viewProvider, errorHandlerProvider);
  }
}
