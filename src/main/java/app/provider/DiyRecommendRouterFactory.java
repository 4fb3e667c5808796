/*
 * Returns the SpecialColumnsView stored in DiyRecommendModule whenever get() is called, routing
 * through provideDelegate and provideValue.
 */
package app.provider;

import app.recommend.columns.SpecialColumnsView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DiyRecommendRouterFactory implements Factory<SpecialColumnsView> {
  private final DiyRecommendModule module;

  public DiyRecommendRouterFactory(DiyRecommendModule module) {
    this.module = module;
  }

  public static DiyRecommendRouterFactory create(DiyRecommendModule module) {
    return new DiyRecommendRouterFactory(module);
  }

  public static SpecialColumnsView provideDelegate(DiyRecommendModule module) {
    return provideValue(module);
  }

  /**
   * A module built with a null view fails here: getDelegate returns that null and checkNotNull
   * throws a NullPointerException with the message given.
   */
  public static SpecialColumnsView provideValue(DiyRecommendModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SpecialColumnsView get() {
    return provideDelegate(module);
  }
}
