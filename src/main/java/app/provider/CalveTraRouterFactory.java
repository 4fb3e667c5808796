package app.provider;

import calvetra.CalveTraView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the CalveTraView that was passed to the CalveTraModule constructor.
 */
public final class CalveTraRouterFactory implements Factory<CalveTraView> {
  private final CalveTraModule module;

  public CalveTraRouterFactory(CalveTraModule module) {
    this.module = module;
  }

  public static CalveTraRouterFactory create(CalveTraModule module) {
    return new CalveTraRouterFactory(module);
  }

  public static CalveTraView provideDelegate(CalveTraModule module) {
    return provideValue(module);
  }

  public static CalveTraView provideValue(CalveTraModule module) {
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public CalveTraView get() {
    // CalveTraModule only sets its delegate in the constructor, so every call returns that same
    // reference.
    return provideDelegate(module);
  }
}
