package cpwallpaper;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new CpWallpaperHomeModel from the repository manager.
 */
public final class CpWallpaperHomeModelCreator implements Factory<CpWallpaperHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public CpWallpaperHomeModelCreator(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public CpWallpaperHomeModel get() {
    return new CpWallpaperHomeModel(repositoryManagerProvider.get());
  }

  public static CpWallpaperHomeModelCreator create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new CpWallpaperHomeModelCreator(repositoryManagerProvider);
  }
}
