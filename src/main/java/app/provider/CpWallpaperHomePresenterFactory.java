/*
 * Produces a CpWallpaperHome on each get() call. The model provider is queried for a
 * CpWallpaperHomeModel, CpWallpaperHomeModule.adaptModel turns it into the result, and a non-null
 * check guards the return. Both collaborators are final and set once in the constructor.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeModel;
import cpwallpaper.CpWallpaperHome;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CpWallpaperHomePresenterFactory implements Factory<CpWallpaperHome> {
  private final CpWallpaperHomeModule module;

  private final Provider<CpWallpaperHomeModel> modelProvider;

  public CpWallpaperHomePresenterFactory(CpWallpaperHomeModule module,
      Provider<CpWallpaperHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CpWallpaperHomePresenterFactory create(CpWallpaperHomeModule module,
      Provider<CpWallpaperHomeModel> modelProvider) {
    return new CpWallpaperHomePresenterFactory(module, modelProvider);
  }

  /**
   * The provider is consulted on every call, so reuse of the model instance is governed by that
   * provider's binding rather than by this factory.
   */
  public static CpWallpaperHome provideFromProvider(CpWallpaperHomeModule module,
      Provider<CpWallpaperHomeModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  public static CpWallpaperHome provideValue(CpWallpaperHomeModule module,
      CpWallpaperHomeModel model) {
    // The adapted value passes through Preconditions.b along with the non-null provision message.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CpWallpaperHome get() {
    return provideFromProvider(module, modelProvider);
  }
}
