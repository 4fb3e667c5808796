package app.provider;

import app.tab.WallpaperService2;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the WallpaperService2 that WallpaperHomeModule.adapt makes from a WallpaperHomeModel.
 * adapt returns the model itself.
 */
public final class WallpaperHomePresenterFactory implements b_2<WallpaperService2> {
  private final WallpaperHomeModule module;

  private final a_2<WallpaperHomeModel> modelProvider;

  public WallpaperHomePresenterFactory(WallpaperHomeModule module,
      a_2<WallpaperHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WallpaperHomePresenterFactory create(WallpaperHomeModule module,
      a_2<WallpaperHomeModel> modelProvider) {
    return new WallpaperHomePresenterFactory(module, modelProvider);
  }

  public static WallpaperService2 provideFromProvider(WallpaperHomeModule module,
      a_2<WallpaperHomeModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static WallpaperService2 provideValue(WallpaperHomeModule module,
      WallpaperHomeModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public WallpaperService2 get() {
    return provideFromProvider(module, modelProvider);
  }
}
