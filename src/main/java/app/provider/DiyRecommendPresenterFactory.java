package app.provider;

import app.recommend.columns.SpecialColumnsService;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the SpecialColumnsService that DiyRecommendModule.adapt makes from a DiyRecommendModel.
 * adapt returns the model itself.
 */
public final class DiyRecommendPresenterFactory implements b_2<SpecialColumnsService> {
  private final DiyRecommendModule module;

  private final a_2<DiyRecommendModel> modelProvider;

  public DiyRecommendPresenterFactory(DiyRecommendModule module,
      a_2<DiyRecommendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DiyRecommendPresenterFactory create(DiyRecommendModule module,
      a_2<DiyRecommendModel> modelProvider) {
    return new DiyRecommendPresenterFactory(module, modelProvider);
  }

  public static SpecialColumnsService provideFromProvider(DiyRecommendModule module,
      a_2<DiyRecommendModel> modelProvider) {
    // The model is fetched from modelProvider on each call, so get() yields whatever that provider
    // returns, viewed as the service.
    return provideValue(module, modelProvider.get());
  }

  public static SpecialColumnsService provideValue(DiyRecommendModule module,
      DiyRecommendModel model) {
    // The adapted value passes through d_2.b with the non-null message.
    return d_2.b(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SpecialColumnsService get() {
    return provideFromProvider(module, modelProvider);
  }
}
