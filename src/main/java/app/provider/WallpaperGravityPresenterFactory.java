package app.provider;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;
import wallpaper.gravity.WallpaperGravityService;

/**
 * Supplies the WallpaperGravityService that WallpaperGravityModule.adapt makes from a
 * WallpaperGravityModel. adapt returns the model itself.
 */
public final class WallpaperGravityPresenterFactory implements b_2<WallpaperGravityService> {
  private final WallpaperGravityModule module;

  private final a_2<WallpaperGravityModel> modelProvider;

  public WallpaperGravityPresenterFactory(WallpaperGravityModule module,
      a_2<WallpaperGravityModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperGravityPresenterFactory create(WallpaperGravityModule module,
      a_2<WallpaperGravityModel> modelProvider) {
    return new WallpaperGravityPresenterFactory(module, modelProvider);
  }

  public static WallpaperGravityService provideFromProvider(WallpaperGravityModule module,
      a_2<WallpaperGravityModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns, viewed as the service.
    return provideValue(module, modelProvider.get());
  }

  public static WallpaperGravityService provideValue(WallpaperGravityModule module,
      WallpaperGravityModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperGravityService get() {
    return provideFromProvider(module, modelProvider);
  }
}
