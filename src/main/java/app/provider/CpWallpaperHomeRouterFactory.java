/*
 * Supplies the CpWallpaperHomeSource read from CpWallpaperHomeModule.getSource each time get()
 * runs, by way of the static provideDelegate and provideValue.
 */
package app.provider;

import cpwallpaper.CpWallpaperHomeSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CpWallpaperHomeRouterFactory implements Factory<CpWallpaperHomeSource> {
  private final CpWallpaperHomeModule module;

  public CpWallpaperHomeRouterFactory(CpWallpaperHomeModule module) {
    this.module = module;
  }

  public static CpWallpaperHomeRouterFactory create(CpWallpaperHomeModule module) {
    return new CpWallpaperHomeRouterFactory(module);
  }

  public static CpWallpaperHomeSource provideDelegate(CpWallpaperHomeModule module) {
    return provideValue(module);
  }

  /**
   * A null from getSource makes checkNotNull throw a NullPointerException with the message shown,
   * so no null source is ever injected.
   */
  public static CpWallpaperHomeSource provideValue(CpWallpaperHomeModule module) {
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CpWallpaperHomeSource get() {
    return provideDelegate(module);
  }
}
