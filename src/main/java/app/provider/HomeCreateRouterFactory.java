/*
 * Provides the HomeCreateView kept by HomeCreateModule, fetched through getDelegate on every get()
 * call.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import homecreate.HomeCreateView;

public final class HomeCreateRouterFactory implements Factory<HomeCreateView> {
  private final HomeCreateModule module;

  public HomeCreateRouterFactory(HomeCreateModule module) {
    this.module = module;
  }

  public static HomeCreateRouterFactory create(HomeCreateModule module) {
    return new HomeCreateRouterFactory(module);
  }

  public static HomeCreateView provideDelegate(HomeCreateModule module) {
    return provideValue(module);
  }

  /**
   * If the module was constructed with a null view, checkNotNull turns that into a
   * NullPointerException with the message below rather than returning null.
   */
  public static HomeCreateView provideValue(HomeCreateModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeCreateView get() {
    return provideDelegate(module);
  }
}
