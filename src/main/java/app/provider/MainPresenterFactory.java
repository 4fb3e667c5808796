package app.provider;

import app.main.di.MainModelContract;
import com.android.dmbz.xiu.app.main.MainModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the MainModelContract that MainModule.adaptModel builds from a MainModel taken from
 * modelProvider.
 */
public final class MainPresenterFactory implements b_2<MainModelContract> {
  private final MainModule module;

  private final a_2<MainModel> modelProvider;

  public MainPresenterFactory(MainModule module, a_2<MainModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MainPresenterFactory create(MainModule module, a_2<MainModel> modelProvider) {
    return new MainPresenterFactory(module, modelProvider);
  }

  public static MainModelContract provideFromProvider(MainModule module,
      a_2<MainModel> modelProvider) {
    // The model is read from modelProvider on every call, and the result is not cached here.
    return provideValue(module, modelProvider.get());
  }

  public static MainModelContract provideValue(MainModule module, MainModel model) {
    return d_2.b(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MainModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
