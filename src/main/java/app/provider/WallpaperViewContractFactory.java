package app.provider;

import app.wallpaper.inject.WallpaperViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in WallpaperFragmentModule.
 */
public final class WallpaperViewContractFactory implements Factory<WallpaperViewContract> {
  private final WallpaperFragmentModule module;

  public WallpaperViewContractFactory(WallpaperFragmentModule module) {
    this.module = module;
  }

  public static WallpaperViewContractFactory create(WallpaperFragmentModule module) {
    return new WallpaperViewContractFactory(module);
  }

  @Override
  public WallpaperViewContract get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
