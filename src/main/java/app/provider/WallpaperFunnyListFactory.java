package app.provider;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListApi;

/**
 * Supplies the WallpaperFunnyListApi that WallpaperFunnyListModule makes from a
 * WallpaperFunnyListModel.
 */
public final class WallpaperFunnyListFactory implements Factory<WallpaperFunnyListApi> {
  private final WallpaperFunnyListModule module;

  private final Provider<WallpaperFunnyListModel> modelProvider;

  public WallpaperFunnyListFactory(WallpaperFunnyListModule module, Provider<WallpaperFunnyListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperFunnyListFactory create(WallpaperFunnyListModule module, Provider<WallpaperFunnyListModel> modelProvider) {
    return new WallpaperFunnyListFactory(module, modelProvider);
  }

  @Override
  public WallpaperFunnyListApi get() {
    return Preconditions.checkNotNull(module.provideApi(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
