/*
 * Creates a CategorySelectModel from a HomeCategorySelectModel supplied by the provider, via
 * HomeCategorySelectModule.adaptModel, which returns the same object under the interface type.
 * Calls flow from get() to provideFromProvider, which resolves the model, and then to
 * provideFromModel, which adapts and null-checks it. The two static methods can also be used
 * directly with an explicit module.
 */
package app.provider;

import categoryselect.CategorySelectModel;
import com.android.dmbz.xiu.app.account.personal.splash.HomeCategorySelectModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeCategorySelectFactory implements Factory<CategorySelectModel> {
  private final HomeCategorySelectModule module;

  private final Provider<HomeCategorySelectModel> modelProvider;

  public HomeCategorySelectFactory(HomeCategorySelectModule module,
      Provider<HomeCategorySelectModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HomeCategorySelectFactory create(HomeCategorySelectModule module,
      Provider<HomeCategorySelectModel> modelProvider) {
    return new HomeCategorySelectFactory(module, modelProvider);
  }

  public static CategorySelectModel provideFromProvider(HomeCategorySelectModule module,
      Provider<HomeCategorySelectModel> modelProvider) {
    // A new lookup happens on each call, and whether it yields a new object depends on the
    // provider.
    return provideFromModel(module, modelProvider.get());
  }

  public static CategorySelectModel provideFromModel(HomeCategorySelectModule module,
      HomeCategorySelectModel model) {
    // Throws NullPointerException with this message if the resolved model was null.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategorySelectModel get() {
    return provideFromProvider(module, modelProvider);
  }
}
