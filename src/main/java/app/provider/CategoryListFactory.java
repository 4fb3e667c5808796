package app.provider;

import app.category.CategoryListService;
import com.android.dmbz.xiu.app.special.list.CategoryListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the CategoryListService that CategoryListModule makes from a CategoryListModel.
 */
public final class CategoryListFactory implements Factory<CategoryListService> {
  private final CategoryListModule module;

  private final Provider<CategoryListModel> modelProvider;

  public CategoryListFactory(CategoryListModule module, Provider<CategoryListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static CategoryListFactory create(CategoryListModule module, Provider<CategoryListModel> modelProvider) {
    return new CategoryListFactory(module, modelProvider);
  }

  @Override
  public CategoryListService get() {
    return Preconditions.checkNotNull(module.provideService(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
