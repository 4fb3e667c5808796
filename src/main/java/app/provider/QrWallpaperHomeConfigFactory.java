package app.provider;

import app.wallpaper.qr.QrWallpaperHomeViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in QrWallpaperHomeModule; every get() returns the same reference.
 */
public final class QrWallpaperHomeConfigFactory implements Factory<QrWallpaperHomeViewContract> {
  private final QrWallpaperHomeModule module;

  public QrWallpaperHomeConfigFactory(QrWallpaperHomeModule module) {
    this.module = module;
  }

  public static QrWallpaperHomeConfigFactory create(QrWallpaperHomeModule module) {
    return new QrWallpaperHomeConfigFactory(module);
  }

  @Override
  public QrWallpaperHomeViewContract get() {
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
