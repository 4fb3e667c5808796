/*
 * Supplies a HotThemeModel each time get() is called by pulling a HotRankHomeModel from the
 * provider and converting it with HotRankHomeModule.adapt, which returns the argument unchanged.
 * The converted value is checked for null before it leaves the factory.
 */
package app.provider;

import com.android.dmbz.xiu.app.hotrank.home.HotThemeModel;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HotRankHomePresenterFactory implements Factory<HotThemeModel> {
  private final HotRankHomeModule module;

  private final Provider<HotRankHomeModel> modelProvider;

  public HotRankHomePresenterFactory(HotRankHomeModule module,
      Provider<HotRankHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HotRankHomePresenterFactory create(HotRankHomeModule module,
      Provider<HotRankHomeModel> modelProvider) {
    return new HotRankHomePresenterFactory(module, modelProvider);
  }

  public static HotThemeModel provideFromProvider(HotRankHomeModule module,
      Provider<HotRankHomeModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * Since adapt is an identity cast, a non-null model is returned as the very same object, and a
   * null one triggers a NullPointerException with the provision message.
   */
  public static HotThemeModel provideValue(HotRankHomeModule module, HotRankHomeModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HotThemeModel get() {
    return provideFromProvider(module, modelProvider);
  }
}
