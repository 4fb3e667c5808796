package app.provider;

import com.android.dmbz.xiu.app.wallpaper.calvetra.CalveTraModel;
import calvetra.CalveTraModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CalveTraModelContract that CalveTraModule.adapt makes from an CalveTraModel.
 * adapt returns the model itself.
 */
public final class CalveTraPresenterFactory implements Factory<CalveTraModelContract> {
  private final CalveTraModule module;

  private final Provider<CalveTraModel> modelProvider;

  public CalveTraPresenterFactory(CalveTraModule module,
      Provider<CalveTraModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CalveTraPresenterFactory create(CalveTraModule module,
      Provider<CalveTraModel> modelProvider) {
    return new CalveTraPresenterFactory(module, modelProvider);
  }

  public static CalveTraModelContract provideFromProvider(CalveTraModule module,
      Provider<CalveTraModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static CalveTraModelContract provideValue(CalveTraModule module,
      CalveTraModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CalveTraModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
