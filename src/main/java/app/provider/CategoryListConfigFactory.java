package app.provider;

import app.category.CategoryListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in CategoryListModule.
 */
public final class CategoryListConfigFactory implements Factory<CategoryListView> {
  private final CategoryListModule module;

  public CategoryListConfigFactory(CategoryListModule module) {
    this.module = module;
  }

  public static CategoryListConfigFactory create(CategoryListModule module) {
    return new CategoryListConfigFactory(module);
  }

  @Override
  public CategoryListView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
