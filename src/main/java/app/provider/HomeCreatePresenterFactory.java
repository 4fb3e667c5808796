package app.provider;

import com.android.dmbz.xiu.app.wallpaper.create.HomeCreateModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;
import homecreate.HomeCreateModelInterface;

/**
 * Supplies the HomeCreateModelInterface that HomeCreateModule.adapt makes from a HomeCreateModel.
 * adapt returns the model itself.
 */
public final class HomeCreatePresenterFactory implements b_2<HomeCreateModelInterface> {
  private final HomeCreateModule module;

  private final a_2<HomeCreateModel> modelProvider;

  public HomeCreatePresenterFactory(HomeCreateModule module,
      a_2<HomeCreateModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HomeCreatePresenterFactory create(HomeCreateModule module,
      a_2<HomeCreateModel> modelProvider) {
    return new HomeCreatePresenterFactory(module, modelProvider);
  }

  public static HomeCreateModelInterface provideFromProvider(HomeCreateModule module,
      a_2<HomeCreateModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns.
    return provideValue(module, modelProvider.get());
  }

  public static HomeCreateModelInterface provideValue(HomeCreateModule module,
      HomeCreateModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeCreateModelInterface get() {
    return provideFromProvider(module, modelProvider);
  }
}
