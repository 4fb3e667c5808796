/*
 * Creates a WallpaperGravityService on each get() by asking the provider for a
 * WallpaperGravityModel and converting it with WallpaperGravityModule.adapt, which returns the
 * same reference. The result is null-checked before it is returned, and the module and the
 * provider stay fixed after construction.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import wallpaper.gravity.WallpaperGravityService;

public final class WallpaperGravityPresenterFactory implements Factory<WallpaperGravityService> {
  private final WallpaperGravityModule module;

  private final Provider<WallpaperGravityModel> modelProvider;

  public WallpaperGravityPresenterFactory(WallpaperGravityModule module,
      Provider<WallpaperGravityModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperGravityPresenterFactory create(WallpaperGravityModule module,
      Provider<WallpaperGravityModel> modelProvider) {
    return new WallpaperGravityPresenterFactory(module, modelProvider);
  }

  public static WallpaperGravityService provideFromProvider(WallpaperGravityModule module,
      Provider<WallpaperGravityModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * Since adapt is an identity conversion, a non-null model comes back as the identical object,
   * and a null model makes checkNotNull throw a NullPointerException with the provision message.
   */
  public static WallpaperGravityService provideValue(WallpaperGravityModule module,
      WallpaperGravityModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperGravityService get() {
    return provideFromProvider(module, modelProvider);
  }
}
