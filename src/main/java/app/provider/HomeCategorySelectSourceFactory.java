/*
 * Provides the CategorySelectView held by a HomeCategorySelectModule. get() delegates to
 * provideFromModule and then provideChecked, which reads module.getSource(). The module never
 * reassigns that field, so all calls return the view given to its constructor.
 */
package app.provider;

import categoryselect.CategorySelectView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeCategorySelectSourceFactory implements Factory<CategorySelectView> {
  private final HomeCategorySelectModule module;

  public HomeCategorySelectSourceFactory(HomeCategorySelectModule module) {
    this.module = module;
  }

  public static HomeCategorySelectSourceFactory create(HomeCategorySelectModule module) {
    return new HomeCategorySelectSourceFactory(module);
  }

  public static CategorySelectView provideFromModule(HomeCategorySelectModule module) {
    return provideChecked(module);
  }

  public static CategorySelectView provideChecked(HomeCategorySelectModule module) {
    // A null view in the module is reported here as NullPointerException.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategorySelectView get() {
    return provideFromModule(module);
  }
}
