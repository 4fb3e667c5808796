package app.provider;

import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperModel;
import app.diywallpaper.DiyWallpaperService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * @Description:diy wallpaper dagger2
 */
public final class DiyWallpaperModelFactory implements Factory<DiyWallpaperService> {
  /**
   * Builds a DiyWallpaperService by passing a model from the provider through the module's adapt
   * method.
   */
  private final DiyWallpaperModule module;

  private final Provider<DiyWallpaperModel> modelProvider;

  public DiyWallpaperModelFactory(DiyWallpaperModule module, Provider<DiyWallpaperModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DiyWallpaperModelFactory create(
      DiyWallpaperModule module, Provider<DiyWallpaperModel> modelProvider) {
    return new DiyWallpaperModelFactory(module, modelProvider);
  }

  @Override
  public DiyWallpaperService get() {
    return provideModel(module, modelProvider);
  }

  /**
   * modelProvider.get() runs on each request, so whether the model is shared depends on the
   * provider's scope.
   */
  public static DiyWallpaperService provideModel(DiyWallpaperModule instance, Provider<DiyWallpaperModel> modelProvider) {
    return proxyProvideService(instance, modelProvider.get());
  }

  public static DiyWallpaperService proxyProvideService(DiyWallpaperModule instance, DiyWallpaperModel model) {
    // A null from adapt throws NullPointerException here, with this message, instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
