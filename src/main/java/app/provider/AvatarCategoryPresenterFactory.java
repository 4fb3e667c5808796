/*
 * Builds a CategoryDataSource on demand. Each get() asks the model provider for an
 * AvatarCategoryModel, passes it to the module's adaptModel, and returns the result after a
 * non-null check. The module and the provider are set once in the constructor and shared by all
 * calls.
 */
package app.provider;

import app.category.avatar.CategoryDataSource;
import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AvatarCategoryPresenterFactory implements Factory<CategoryDataSource> {
  private final AvatarCategoryModule module;

  private final Provider<AvatarCategoryModel> modelProvider;

  public AvatarCategoryPresenterFactory(AvatarCategoryModule module,
      Provider<AvatarCategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AvatarCategoryPresenterFactory create(AvatarCategoryModule module,
      Provider<AvatarCategoryModel> modelProvider) {
    return new AvatarCategoryPresenterFactory(module, modelProvider);
  }

  /**
   * Calls modelProvider.get() on every invocation, so whether that yields a new model or a shared
   * one is decided by the provider, not by this factory.
   */
  public static CategoryDataSource provideFromProvider(AvatarCategoryModule module,
      Provider<AvatarCategoryModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  public static CategoryDataSource provideValue(AvatarCategoryModule module,
      AvatarCategoryModel model) {
    // The adapted value passes through Preconditions.b along with the non-null provision message.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryDataSource get() {
    return provideFromProvider(module, modelProvider);
  }
}
