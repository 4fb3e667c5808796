package app.wallpaper.inject;

import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperPresenter;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperPresenterMembersInjector;

import dagger.internal.Factory;
import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Dagger-style factory for WallpaperPresenter: model and view through the constructor, the error
 * handler injected right after.
 */
public final class WallpaperPresenter_Factory implements Factory<WallpaperPresenter> {
  private final Provider<WallpaperModelContract> modelProvider;

  private final Provider<WallpaperViewContract> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  public WallpaperPresenter_Factory(Provider<WallpaperModelContract> modelProvider,
      Provider<WallpaperViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
  }

  @Override
  public WallpaperPresenter get() {
    WallpaperPresenter instance = new WallpaperPresenter(modelProvider.get(), viewProvider.get());
    WallpaperPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    return instance;
  }

  public static WallpaperPresenter_Factory create(Provider<WallpaperModelContract> modelProvider,
      Provider<WallpaperViewContract> viewProvider, Provider<RxErrorHandler> errorHandlerProvider) {
    return new WallpaperPresenter_Factory(modelProvider, viewProvider, errorHandlerProvider);
  }
}
