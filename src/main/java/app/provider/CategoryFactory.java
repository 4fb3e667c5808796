/*
 * Turns a CategoryModel obtained from the injected provider into an ICategoryModel through
 * CategoryModule.adapt. The work is split into two static steps: provideFromProvider resolves the
 * model, and provideFromModel applies the adapter and the null check. get() chains them with the
 * stored module and provider.
 */
package app.provider;

import contract.ICategoryModel;
import com.android.dmbz.xiu.app.category.list.CategoryModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies ICategoryModel from module.adapt applied to the current CategoryModel. Each get() calls
 * modelProvider.get() afresh.
 */
public final class CategoryFactory implements Factory<ICategoryModel> {
  private final CategoryModule module;

  private final Provider<CategoryModel> modelProvider;

  public CategoryFactory(CategoryModule module, Provider<CategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CategoryFactory create(CategoryModule module,
      Provider<CategoryModel> modelProvider) {
    return new CategoryFactory(module, modelProvider);
  }

  public static ICategoryModel provideFromProvider(CategoryModule module,
      Provider<CategoryModel> modelProvider) {
    // The model is resolved before adapt is called, so any failure inside the provider surfaces
    // first.
    return provideFromModel(module, modelProvider.get());
  }

  public static ICategoryModel provideFromModel(CategoryModule module, CategoryModel model) {
    // A null from adapt is turned into a NullPointerException with this message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ICategoryModel get() {
    return provideFromProvider(module, modelProvider);
  }
}
