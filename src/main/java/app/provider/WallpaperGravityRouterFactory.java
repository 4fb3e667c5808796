/*
 * Provides the WallpaperGravityView stored in WallpaperGravityModule, fetched through getDelegate
 * on each get() call via provideDelegate and provideValue.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import wallpaper.gravity.WallpaperGravityView;

public final class WallpaperGravityRouterFactory implements Factory<WallpaperGravityView> {
  private final WallpaperGravityModule module;

  public WallpaperGravityRouterFactory(WallpaperGravityModule module) {
    this.module = module;
  }

  public static WallpaperGravityRouterFactory create(WallpaperGravityModule module) {
    return new WallpaperGravityRouterFactory(module);
  }

  public static WallpaperGravityView provideDelegate(WallpaperGravityModule module) {
    return provideValue(module);
  }

  /**
   * A module constructed with a null view fails here with a NullPointerException carrying the
   * message below, rather than passing null on.
   */
  public static WallpaperGravityView provideValue(WallpaperGravityModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperGravityView get() {
    return provideDelegate(module);
  }
}
