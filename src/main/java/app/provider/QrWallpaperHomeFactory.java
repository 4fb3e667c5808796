package app.provider;

import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.wallpaper.qr.QrWallpaperHomeModelContract;

public final class QrWallpaperHomeFactory implements Factory<QrWallpaperHomeModelContract> {
  private final QrWallpaperHomeModule module;

  private final Provider<QrWallpaperHomeModel> modelProvider;

  /**
   * Keeps the module and provider; no model is fetched until get() is called.
   */
  public QrWallpaperHomeFactory(QrWallpaperHomeModule module, Provider<QrWallpaperHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static QrWallpaperHomeFactory create(
          QrWallpaperHomeModule module, Provider<QrWallpaperHomeModel> modelProvider) {
    return new QrWallpaperHomeFactory(module, modelProvider);
  }

  @Override
  public QrWallpaperHomeModelContract get() {
    return provideQrWallpaperHome(module, modelProvider);
  }

  /**
   * Fetches a model on every call; QrWallpaperHomeModule.bindModel returns it unchanged as a
   * QrWallpaperHomeModelContract.
   */
  public static QrWallpaperHomeModelContract provideQrWallpaperHome(QrWallpaperHomeModule instance, Provider<QrWallpaperHomeModel> modelProvider) {
    return proxyProvideQrWallpaperHome(instance, modelProvider.get());
  }

  public static QrWallpaperHomeModelContract proxyProvideQrWallpaperHome(QrWallpaperHomeModule instance, QrWallpaperHomeModel model) {
    // bindModel passes null through, so a null model from the provider throws NullPointerException
    // here.
    return Preconditions.checkNotNull(
            instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
