package app.provider;

import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.android.dmbz.xiu.app.search.result.WallpaperSearchResultApi;

/**
 * Supplies WallpaperSearchResultApi: the WallpaperSearchResultModel from modelProvider, passed through the module.
 */
public final class WallpaperSearchApiFactory implements Factory<WallpaperSearchResultApi> {
  private final WallpaperSearchModule module;

  private final Provider<WallpaperSearchResultModel> modelProvider;

  public WallpaperSearchApiFactory(WallpaperSearchModule module, Provider<WallpaperSearchResultModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperSearchApiFactory create(WallpaperSearchModule module, Provider<WallpaperSearchResultModel> modelProvider) {
    return new WallpaperSearchApiFactory(module, modelProvider);
  }

  @Override
  public WallpaperSearchResultApi get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
