package app.provider;

import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailContract;
import com.android.dmbz.xiu.app.themewidget.theme.detail.ThemeDetailModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the ThemeDetailContract.Model that ThemeDetailModule.adapt makes from a
 * ThemeDetailModel. adapt returns the model itself.
 */
public final class ThemeDetailModelFactory implements b_2<ThemeDetailContract.Model> {
  private final ThemeDetailModule module;

  private final a_2<ThemeDetailModel> modelProvider;

  public ThemeDetailModelFactory(ThemeDetailModule module, a_2<ThemeDetailModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static ThemeDetailModelFactory create(ThemeDetailModule module,
      a_2<ThemeDetailModel> modelProvider) {
    return new ThemeDetailModelFactory(module, modelProvider);
  }

  public static ThemeDetailContract.Model provideFromProvider(ThemeDetailModule module,
      a_2<ThemeDetailModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static ThemeDetailContract.Model provideValue(ThemeDetailModule module,
      ThemeDetailModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ThemeDetailContract.Model get() {
    return provideFromProvider(module, modelProvider);
  }
}
