package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListView;

/**
 * Supplies the view kept in WallpaperFunnyListModule.
 */
public final class ConfigFactory implements Factory<WallpaperFunnyListView> {
  private final WallpaperFunnyListModule module;

  public ConfigFactory(WallpaperFunnyListModule module) {
    this.module = module;
  }

  public static ConfigFactory create(WallpaperFunnyListModule module) {
    return new ConfigFactory(module);
  }

  @Override
  public WallpaperFunnyListView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
