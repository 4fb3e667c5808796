/*
 * Hands out the AvatarCategoryView that AvatarCategoryModule.getSource returns, with get()
 * forwarding through provideDelegate to provideValue.
 */
package app.provider;

import app.category.avatar.AvatarCategoryView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AvatarCategoryRouterFactory implements Factory<AvatarCategoryView> {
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

  /**
   * If getSource yields null, checkNotNull throws a NullPointerException carrying the message
   * below instead of letting null reach the injection site.
   */
  public static AvatarCategoryView provideValue(AvatarCategoryModule module) {
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AvatarCategoryView get() {
    return provideDelegate(module);
  }
}
