/*
 * Provides the CategorySource that CategoryModule.getDelegate() returns, adding only a non-null
 * check on each get() call. No value is cached here, so the module is consulted every time.
 */
package app.provider;

import contract.CategorySource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CategorySourceFactory implements Factory<CategorySource> {
  private final CategoryModule module;

  public CategorySourceFactory(CategoryModule module) {
    this.module = module;
  }

  public static CategorySourceFactory create(CategoryModule module) {
    return new CategorySourceFactory(module);
  }

  public static CategorySource provideFromModule(CategoryModule module) {
    return provideChecked(module);
  }

  public static CategorySource provideChecked(CategoryModule module) {
    // A null from getDelegate raises NullPointerException instead of being returned.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategorySource get() {
    return provideFromModule(module);
  }
}
