package app.provider;

import app.category.avatar.AvatarCategoryView;
import dh.b_2;
import dh.d_2;

/**
 * Supplies the AvatarCategoryView that AvatarCategoryModule.getSource returns. No model provider
 * is involved.
 */
public final class AvatarCategoryRouterFactory implements b_2<AvatarCategoryView> {
  private final AvatarCategoryModule module;

  public AvatarCategoryRouterFactory(AvatarCategoryModule module) {
    this.module = module;
  }

  public static AvatarCategoryRouterFactory create(AvatarCategoryModule module) {
    return new AvatarCategoryRouterFactory(module);
  }

  public static AvatarCategoryView provideDelegate(AvatarCategoryModule module) {
    return provideValue(module);
  }

  public static AvatarCategoryView provideValue(AvatarCategoryModule module) {
    return d_2.b(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AvatarCategoryView get() {
    // Reads from the module on every call, so it reflects whatever getSource returns at that
    // moment.
    return provideDelegate(module);
  }
}
