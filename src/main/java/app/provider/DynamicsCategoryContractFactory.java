package app.provider;

import categorylist.CategoryModelContract;
import com.android.dmbz.xiu.app.category.categorylist.DynamicsCategoryModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CategoryModelContract that DynamicsCategoryModule.bindModel makes from a
 * DynamicsCategoryModel.
 */
public final class DynamicsCategoryContractFactory implements Factory<CategoryModelContract> {
  private final DynamicsCategoryModule module;

  private final Provider<DynamicsCategoryModel> modelProvider;

  public DynamicsCategoryContractFactory(DynamicsCategoryModule module, Provider<DynamicsCategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static DynamicsCategoryContractFactory create(DynamicsCategoryModule module, Provider<DynamicsCategoryModel> modelProvider) {
    return new DynamicsCategoryContractFactory(module, modelProvider);
  }

  @Override
  public CategoryModelContract get() {
    return Preconditions.checkNotNull(module.bindModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
