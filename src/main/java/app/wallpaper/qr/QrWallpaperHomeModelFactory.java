package app.wallpaper.qr;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeModel;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new QrWallpaperHomeModel. Its only dependency is the
 * repository manager, passed through the constructor.
 */
public final class QrWallpaperHomeModelFactory implements Factory<QrWallpaperHomeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public QrWallpaperHomeModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public QrWallpaperHomeModel get() {
    return provideInstance(repositoryManagerProvider);
  }

  public static QrWallpaperHomeModelFactory create(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new QrWallpaperHomeModelFactory(repositoryManagerProvider);
  }

  public static QrWallpaperHomeModel provideInstance(
      Provider<IRepositoryManager> repositoryManagerProvider) {
    return new QrWallpaperHomeModel(repositoryManagerProvider.get());
  }
}
