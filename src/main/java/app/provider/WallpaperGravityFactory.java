package app.provider;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import wallpaper.gravity.WallpaperGravityService;

/**
 * Supplies the gravity service: the model from modelProvider, passed through the module
 * (same binding as WallpaperGravityPresenterFactory).
 */
public final class WallpaperGravityFactory implements Factory<WallpaperGravityService> {
  private final WallpaperGravityModule module;

  private final Provider<WallpaperGravityModel> modelProvider;

  public WallpaperGravityFactory(WallpaperGravityModule module, Provider<WallpaperGravityModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperGravityFactory create(WallpaperGravityModule module, Provider<WallpaperGravityModel> modelProvider) {
    return new WallpaperGravityFactory(module, modelProvider);
  }

  @Override
  public WallpaperGravityService get() {
    return WallpaperGravityPresenterFactory.provideFromProvider(module, modelProvider);
  }
}
