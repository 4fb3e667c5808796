package app.provider;

import app.wallpaper.special.WallpaperSpecialModelContract;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the WallpaperSpecialModelContract that ContentModule.adapt makes from a
 * WallpaperSpecialModel.
 */
public final class WallpaperSpecialFactory implements Factory<WallpaperSpecialModelContract> {
  private final ContentModule module;

  private final Provider<WallpaperSpecialModel> modelProvider;

  public WallpaperSpecialFactory(ContentModule module, Provider<WallpaperSpecialModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperSpecialFactory create(ContentModule module, Provider<WallpaperSpecialModel> modelProvider) {
    return new WallpaperSpecialFactory(module, modelProvider);
  }

  @Override
  public WallpaperSpecialModelContract get() {
    return Preconditions.checkNotNull(module.adapt(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
