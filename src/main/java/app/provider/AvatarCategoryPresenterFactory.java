package app.provider;

import app.category.avatar.CategoryDataSource;
import com.android.dmbz.xiu.app.category.avatar.AvatarCategoryModel;
import dh.b_2;
import dh.d_2;
import eh.a_2;

/**
 * Supplies the CategoryDataSource that AvatarCategoryModule.adaptModel builds from an
 * AvatarCategoryModel.
 */
public final class AvatarCategoryPresenterFactory implements b_2<CategoryDataSource> {
  private final AvatarCategoryModule module;

  private final a_2<AvatarCategoryModel> modelProvider;

  public AvatarCategoryPresenterFactory(AvatarCategoryModule module,
      a_2<AvatarCategoryModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AvatarCategoryPresenterFactory create(AvatarCategoryModule module,
      a_2<AvatarCategoryModel> modelProvider) {
    return new AvatarCategoryPresenterFactory(module, modelProvider);
  }

  public static CategoryDataSource provideFromProvider(AvatarCategoryModule module,
      a_2<AvatarCategoryModel> modelProvider) {
    // The model is fetched from modelProvider on each call before adaptModel runs, so every get()
    // goes through both steps.
    return provideValue(module, modelProvider.get());
  }

  public static CategoryDataSource provideValue(AvatarCategoryModule module,
      AvatarCategoryModel model) {
    // The adapted value passes through d_2.b along with the non-null provision message.
    return d_2.b(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CategoryDataSource get() {
    return provideFromProvider(module, modelProvider);
  }
}
