package app.provider;

import app.found.home.FoundHomeView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in FoundComponentModule; every get() returns the same reference.
 */
public final class FoundHomeConfigFactory implements Factory<FoundHomeView> {
  private final FoundComponentModule module;

  public FoundHomeConfigFactory(FoundComponentModule module) {
    this.module = module;
  }

  public static FoundHomeConfigFactory create(FoundComponentModule module) {
    return new FoundHomeConfigFactory(module);
  }

  @Override
  public FoundHomeView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
