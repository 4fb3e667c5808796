/*
 * Supplies the WallpaperMainView kept in a WallpaperMainModule: get runs through
 * provideWallpaperMainContract and proxyProvideWallpaperMainContract to the module's getPresenter.
 * Since the module returns the view it was constructed with, every call yields that same object,
 * and if it was constructed with null, each call throws a NullPointerException from checkNotNull.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.wallpaper.WallpaperMainView;

public final class WallpaperMainContractFactory implements Factory<WallpaperMainView> {
  private final WallpaperMainModule module;

  public WallpaperMainContractFactory(WallpaperMainModule module) {
    this.module = module;
  }

  public static WallpaperMainContractFactory create(WallpaperMainModule module) {
    return new WallpaperMainContractFactory(module);
  }

  @Override
  public WallpaperMainView get() {
    return provideWallpaperMainContract(module);
  }

  public static WallpaperMainView provideWallpaperMainContract(WallpaperMainModule instance) {
    return proxyProvideWallpaperMainContract(instance);
  }

  public static WallpaperMainView proxyProvideWallpaperMainContract(WallpaperMainModule instance) {
    return Preconditions.checkNotNull(
            instance.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
