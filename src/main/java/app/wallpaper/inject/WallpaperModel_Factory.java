package app.wallpaper.inject;

import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger-style factory: every get() builds a WallpaperModel over the current repository manager.
 */
public final class WallpaperModel_Factory implements Factory<WallpaperModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WallpaperModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WallpaperModel get() {
    return new WallpaperModel(repositoryManagerProvider.get());
  }

  public static WallpaperModel_Factory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WallpaperModel_Factory(repositoryManagerProvider);
  }
}
