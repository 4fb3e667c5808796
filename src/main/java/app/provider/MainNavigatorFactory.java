/*
 * Provides the MainViewContract that MainModule.getSource returns, reached on every get() through
 * provideDelegate and provideValue. A null from getSource ends in a NullPointerException carrying
 * the provision message.
 */
package app.provider;

import app.main.di.MainViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainNavigatorFactory implements Factory<MainViewContract> {
  private final MainModule module;

  public MainNavigatorFactory(MainModule module) {
    this.module = module;
  }

  public static MainNavigatorFactory create(MainModule module) {
    return new MainNavigatorFactory(module);
  }

  /**
   * Static, so the value can be obtained from a module alone without a factory instance.
   */
  public static MainViewContract provideDelegate(MainModule module) {
    return provideValue(module);
  }

  public static MainViewContract provideValue(MainModule module) {
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MainViewContract get() {
    return provideDelegate(module);
  }
}
