package app.provider;

import app.contract.ISplashView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the ISplashView held by SplashModule.
 */
public final class SplashCacheFactory implements Factory<ISplashView> {
  private final SplashModule module;

  public SplashCacheFactory(SplashModule module) {
    this.module = module;
  }

  public static SplashCacheFactory create(SplashModule module) {
    return new SplashCacheFactory(module);
  }

  public static ISplashView provideValue(SplashModule module) {
    return Preconditions.checkNotNull(module.getView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ISplashView get() {
    return provideValue(module);
  }
}
