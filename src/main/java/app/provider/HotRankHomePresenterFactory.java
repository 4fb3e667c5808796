package app.provider;

import app.hotrank2.HotThemeModel;
import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the HotThemeModel that HotRankHomeModule.adapt makes from a HotRankHomeModel. adapt
 * returns the model itself.
 */
public final class HotRankHomePresenterFactory implements b_2<HotThemeModel> {
  private final HotRankHomeModule module;

  private final a_2<HotRankHomeModel> modelProvider;

  public HotRankHomePresenterFactory(HotRankHomeModule module,
      a_2<HotRankHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HotRankHomePresenterFactory create(HotRankHomeModule module,
      a_2<HotRankHomeModel> modelProvider) {
    return new HotRankHomePresenterFactory(module, modelProvider);
  }

  public static HotThemeModel provideFromProvider(HotRankHomeModule module,
      a_2<HotRankHomeModel> modelProvider) {
    // The model is fetched from modelProvider on each call, and the result is not cached here.
    return provideValue(module, modelProvider.get());
  }

  public static HotThemeModel provideValue(HotRankHomeModule module, HotRankHomeModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HotThemeModel get() {
    return provideFromProvider(module, modelProvider);
  }
}
