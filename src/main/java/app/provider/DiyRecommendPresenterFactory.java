/*
 * Creates the SpecialColumnsService for each get() call by taking a DiyRecommendModel from the
 * provider and passing it through DiyRecommendModule.adapt, which returns the same object typed as
 * the service. The result is null-checked before it is returned.
 */
package app.provider;

import app.recommend.columns.SpecialColumnsService;
import com.android.dmbz.xiu.app.create.recommend.home.DiyRecommendModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DiyRecommendPresenterFactory implements Factory<SpecialColumnsService> {
  private final DiyRecommendModule module;

  private final Provider<DiyRecommendModel> modelProvider;

  public DiyRecommendPresenterFactory(DiyRecommendModule module,
      Provider<DiyRecommendModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DiyRecommendPresenterFactory create(DiyRecommendModule module,
      Provider<DiyRecommendModel> modelProvider) {
    return new DiyRecommendPresenterFactory(module, modelProvider);
  }

  public static SpecialColumnsService provideFromProvider(DiyRecommendModule module,
      Provider<DiyRecommendModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  /**
   * Because adapt returns its argument, a null model from the provider is the only way to reach
   * the NullPointerException here. A non-null model comes back as the identical instance.
   */
  public static SpecialColumnsService provideValue(DiyRecommendModule module,
      DiyRecommendModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SpecialColumnsService get() {
    return provideFromProvider(module, modelProvider);
  }
}
