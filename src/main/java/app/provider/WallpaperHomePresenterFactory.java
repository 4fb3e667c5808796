/*
 * On each get() a WallpaperHomeModel is requested from the provider and handed to provideValue,
 * whose non-null check is the last step before the service is returned. The module and the
 * provider are final and shared by all calls.
 */
package app.provider;

import app.tab.WallpaperHomeService;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the WallpaperHomeService that WallpaperHomeModule.adapt makes from a WallpaperHomeModel.
 * adapt returns the model itself.
 */
public final class WallpaperHomePresenterFactory implements Factory<WallpaperHomeService> {
  private final WallpaperHomeModule module;

  private final Provider<WallpaperHomeModel> modelProvider;

  public WallpaperHomePresenterFactory(WallpaperHomeModule module,
      Provider<WallpaperHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperHomePresenterFactory create(WallpaperHomeModule module,
      Provider<WallpaperHomeModel> modelProvider) {
    return new WallpaperHomePresenterFactory(module, modelProvider);
  }

  /**
   * The provider is invoked on every call, so whether successive services are one object depends
   * on that provider's binding.
   */
  public static WallpaperHomeService provideFromProvider(WallpaperHomeModule module,
      Provider<WallpaperHomeModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * A null model flows straight through adapt and is stopped here by a NullPointerException with
   * the provision message.
   */
  public static WallpaperHomeService provideValue(WallpaperHomeModule module,
      WallpaperHomeModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperHomeService get() {
    return provideFromProvider(module, modelProvider);
  }
}
