package wallpaper.gravity;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new WallpaperGravityModel from the repository manager.
 */
public final class WallpaperGravityModelFactory implements Factory<WallpaperGravityModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public WallpaperGravityModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public WallpaperGravityModel get() {
    return new WallpaperGravityModel(repositoryManagerProvider.get());
  }

  public static WallpaperGravityModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new WallpaperGravityModelFactory(repositoryManagerProvider);
  }
}
