package app.tab;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory: every get() builds a WallpaperHomeModel over the current repository manager.
 */
public final class WallpaperHomeModel_Factory implements Factory<WallpaperHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WallpaperHomeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WallpaperHomeModel get() {
    return new WallpaperHomeModel(repositoryManagerProvider.get());
  }

  public static WallpaperHomeModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WallpaperHomeModel_Factory(repositoryManagerProvider);
  }
}
