package app.provider;

import app.wallpaper.inject.WallpaperModelContract;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the WallpaperModelContract that WallpaperFragmentModule makes from a WallpaperModel.
 */
public final class WallpaperModelContractFactory implements Factory<WallpaperModelContract> {
  private final WallpaperFragmentModule module;

  private final Provider<WallpaperModel> modelProvider;

  public WallpaperModelContractFactory(WallpaperFragmentModule module, Provider<WallpaperModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperModelContractFactory create(WallpaperFragmentModule module, Provider<WallpaperModel> modelProvider) {
    return new WallpaperModelContractFactory(module, modelProvider);
  }

  @Override
  public WallpaperModelContract get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
