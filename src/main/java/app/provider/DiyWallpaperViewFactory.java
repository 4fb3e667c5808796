package app.provider;

import app.diywallpaper.DiyWallpaperView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the DiyWallpaperView taken from the module's delegate; each get() reads it again,
 * nothing is cached.
 */
public final class DiyWallpaperViewFactory implements Factory<DiyWallpaperView> {
  private final DiyWallpaperModule module;

  public DiyWallpaperViewFactory(DiyWallpaperModule module) {
    this.module = module;
  }

  public static DiyWallpaperViewFactory create(DiyWallpaperModule module) {
    return new DiyWallpaperViewFactory(module);
  }

  @Override
  public DiyWallpaperView get() {
    return provideDiyContract(module);
  }

  public static DiyWallpaperView provideDiyContract(DiyWallpaperModule instance) {
    return proxyProvideDiyContract(instance);
  }

  public static DiyWallpaperView proxyProvideDiyContract(DiyWallpaperModule instance) {
    // A null delegate throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
