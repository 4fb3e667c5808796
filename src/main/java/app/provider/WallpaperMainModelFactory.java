/*
 * Supplies a WallpaperMainModelContract by taking a WallpaperMainModel from the stored provider
 * and passing it to WallpaperMainModule.bindModel, which returns that object typed as the
 * contract. get calls the static provideWallpaperMain, which queries the provider once per call
 * and forwards to proxyProvideWallpaperMain, the step that applies bindModel and the null check.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.wallpaper.WallpaperMainModelContract;

public final class WallpaperMainModelFactory implements Factory<WallpaperMainModelContract> {
  private final WallpaperMainModule module;

  private final Provider<WallpaperMainModel> modelProvider;

  public WallpaperMainModelFactory(WallpaperMainModule module, Provider<WallpaperMainModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperMainModelFactory create(
          WallpaperMainModule module, Provider<WallpaperMainModel> modelProvider) {
    return new WallpaperMainModelFactory(module, modelProvider);
  }

  @Override
  public WallpaperMainModelContract get() {
    return provideWallpaperMain(module, modelProvider);
  }

  public static WallpaperMainModelContract provideWallpaperMain(WallpaperMainModule instance, Provider<WallpaperMainModel> modelProvider) {
    return proxyProvideWallpaperMain(instance, modelProvider.get());
  }

  /**
   * A null from the provider passes through bindModel unchanged and is rejected here with a
   * NullPointerException.
   */
  public static WallpaperMainModelContract proxyProvideWallpaperMain(WallpaperMainModule instance, WallpaperMainModel model) {
    return Preconditions.checkNotNull(
            instance.bindModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
