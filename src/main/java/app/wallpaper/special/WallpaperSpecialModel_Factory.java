package app.wallpaper.special;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialModel;

public final class WallpaperSpecialModel_Factory implements Factory<WallpaperSpecialModel> {
  private final Provider<IRepositoryManager> provider;

  public WallpaperSpecialModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public WallpaperSpecialModel get() {
    return provideWallpaperSpecialModel(provider);
  }

  public static WallpaperSpecialModel_Factory create(Provider<IRepositoryManager> provider) {
    return new WallpaperSpecialModel_Factory(provider);
  }

  public static WallpaperSpecialModel provideWallpaperSpecialModel(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WallpaperSpecialModel(repositoryManagerProvider.get());
  }
}
