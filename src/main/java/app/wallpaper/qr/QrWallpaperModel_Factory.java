package app.wallpaper.qr;

import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QrWallpaperModel_Factory implements Factory<QrWallpaperModel> {
  private final Provider<IRepositoryManager> provider;

  public QrWallpaperModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public QrWallpaperModel get() {
    return newInstance(provider);
  }

  public static QrWallpaperModel_Factory create(Provider<IRepositoryManager> provider) {
    return new QrWallpaperModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time.
   */
  public static QrWallpaperModel newInstance(Provider<IRepositoryManager> repositoryManager) {
    return new QrWallpaperModel(repositoryManager.get());
  }
}
