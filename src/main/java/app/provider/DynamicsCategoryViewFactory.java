package app.provider;

import categorylist.CategoryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in DynamicsCategoryModule.
 */
public final class DynamicsCategoryViewFactory implements Factory<CategoryView> {
  private final DynamicsCategoryModule module;

  public DynamicsCategoryViewFactory(DynamicsCategoryModule module) {
    this.module = module;
  }

  public static DynamicsCategoryViewFactory create(DynamicsCategoryModule module) {
    return new DynamicsCategoryViewFactory(module);
  }

  @Override
  public CategoryView get() {
    return Preconditions.checkNotNull(module.getPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
