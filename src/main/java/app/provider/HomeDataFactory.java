/*
 * Provides HomeData by reading HotWordModule.getDelegate() on every get() call and rejecting a
 * null result. The factory itself holds nothing but the module.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.hotword.di.HomeData;

public final class HomeDataFactory implements Factory<HomeData> {
  private final HotWordModule module;

  public HomeDataFactory(HotWordModule module) {
    this.module = module;
  }

  public static HomeDataFactory create(HotWordModule module) {
    return new HomeDataFactory(module);
  }

  public static HomeData provideFromModule(HotWordModule module) {
    return provideChecked(module);
  }

  public static HomeData provideChecked(HotWordModule module) {
    // A null from getDelegate becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HomeData get() {
    return provideFromModule(module);
  }
}
