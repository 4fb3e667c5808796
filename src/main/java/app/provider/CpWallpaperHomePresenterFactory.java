package app.provider;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeModel;
import cpwallpaper.CpWallpaperHome;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the CpWallpaperHome that CpWallpaperHomeModule.adaptModel builds from a
 * CpWallpaperHomeModel.
 */
public final class CpWallpaperHomePresenterFactory implements b_2<CpWallpaperHome> {
  private final CpWallpaperHomeModule module;

  private final a_2<CpWallpaperHomeModel> modelProvider;

  public CpWallpaperHomePresenterFactory(CpWallpaperHomeModule module,
      a_2<CpWallpaperHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CpWallpaperHomePresenterFactory create(CpWallpaperHomeModule module,
      a_2<CpWallpaperHomeModel> modelProvider) {
    return new CpWallpaperHomePresenterFactory(module, modelProvider);
  }

  public static CpWallpaperHome provideFromProvider(CpWallpaperHomeModule module,
      a_2<CpWallpaperHomeModel> modelProvider) {
    // The model is fetched from modelProvider on each call before adaptModel runs, so every get()
    // goes through both steps.
    return provideValue(module, modelProvider.get());
  }

  public static CpWallpaperHome provideValue(CpWallpaperHomeModule module,
      CpWallpaperHomeModel model) {
    // The adapted value passes through d_2.b along with the non-null provision message.
    return d_2.b(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CpWallpaperHome get() {
    return provideFromProvider(module, modelProvider);
  }
}
