package app.wallpaper.special;

import app.di.Factory;
import app.inject.Provider;
import app.integration.RepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialModel;

public final class WallpaperSpecialModel_Factory implements Factory<WallpaperSpecialModel> {
  private final Provider<RepositoryManager> provider;

  public WallpaperSpecialModel_Factory(Provider<RepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public WallpaperSpecialModel get() {
    return provideWallpaperSpecialModel(provider);
  }

  public static WallpaperSpecialModel_Factory create(Provider<RepositoryManager> provider) {
    return new WallpaperSpecialModel_Factory(provider);
  }

  public static WallpaperSpecialModel provideWallpaperSpecialModel(Provider<RepositoryManager> repositoryManagerProvider) {
    return new WallpaperSpecialModel(repositoryManagerProvider.get());
  }
}
