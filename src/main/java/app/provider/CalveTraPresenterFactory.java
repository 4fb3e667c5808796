package app.provider;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;
import calvetra.CalveTraModelContract;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the CalveTraModelContract that CalveTraModule.adapt makes from an CalveTraModel.
 * adapt returns the model itself.
 */
public final class CalveTraPresenterFactory implements b_2<CalveTraModelContract> {
  private final CalveTraModule module;

  private final a_2<CalveTraModel> modelProvider;

  public CalveTraPresenterFactory(CalveTraModule module,
      a_2<CalveTraModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CalveTraPresenterFactory create(CalveTraModule module,
      a_2<CalveTraModel> modelProvider) {
    return new CalveTraPresenterFactory(module, modelProvider);
  }

  public static CalveTraModelContract provideFromProvider(CalveTraModule module,
      a_2<CalveTraModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static CalveTraModelContract provideValue(CalveTraModule module,
      CalveTraModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CalveTraModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
