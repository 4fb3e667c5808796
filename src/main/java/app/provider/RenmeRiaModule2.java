package app.provider;

import app.renmeria.RenmeRiaView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the RenmeRiaView taken from the module's delegate; each get() reads it again,
 * nothing is cached.
 */
public final class RenmeRiaModule2 implements Factory<RenmeRiaView> {
  private final RenmeRiaModule module;

  public RenmeRiaModule2(RenmeRiaModule module) {
    this.module = module;
  }

  public static RenmeRiaModule2 create(RenmeRiaModule module) {
    return new RenmeRiaModule2(module);
  }

  @Override
  public RenmeRiaView get() {
    return provideDiyContract(module);
  }

  public static RenmeRiaView provideDiyContract(RenmeRiaModule instance) {
    return proxyProvideDiyContract(instance);
  }

  public static RenmeRiaView proxyProvideDiyContract(RenmeRiaModule instance) {
    // A null delegate throws NullPointerException here instead of being injected.
    return Preconditions.checkNotNull(
        instance.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
