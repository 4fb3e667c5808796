package app.wallpaper.special;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialPresenter;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialPresenter_MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class WallpaperSpecialPresenter_Factory implements Factory<WallpaperSpecialPresenter> {
  private final Provider<WallpaperSpecialModelContract> modelProvider;

  private final Provider<WallpaperSpecialView> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  public WallpaperSpecialPresenter_Factory(Provider<WallpaperSpecialModelContract> modelProvider,
      Provider<WallpaperSpecialView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
  }

  @Override
  public WallpaperSpecialPresenter get() {
    return provideWallpaperSpecialPresenter(modelProvider, viewProvider, rxErrorHandlerProvider);
  }

  public static WallpaperSpecialPresenter_Factory create(
      Provider<WallpaperSpecialModelContract> modelProvider,
      Provider<WallpaperSpecialView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    return new WallpaperSpecialPresenter_Factory(modelProvider, viewProvider, rxErrorHandlerProvider);
  }

  /**
   * Creates the presenter first and only then sets its error handler.
   */
  public static WallpaperSpecialPresenter provideWallpaperSpecialPresenter(
      Provider<WallpaperSpecialModelContract> modelProvider,
      Provider<WallpaperSpecialView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider) {
    // The error handler is not yet injected while this constructor runs, so the constructor must
    // not use it.
    WallpaperSpecialPresenter instance = new WallpaperSpecialPresenter(modelProvider.get(), viewProvider.get());
    WallpaperSpecialPresenter_MembersInjector.injectErrorHandler(instance, rxErrorHandlerProvider.get());
    return instance;
  }
}
