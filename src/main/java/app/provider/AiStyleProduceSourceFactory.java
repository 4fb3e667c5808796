/*
 * Hands out the AiStyleProduceSource held by an AiStyleProduceModule, reading it through
 * module.getDelegate() on every get() call. The chain from get to provideFromModule to
 * provideChecked adds only a null check, and the factory keeps no state beyond the module
 * reference.
 */
package app.provider;

import contract.AiStyleProduceSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiStyleProduceSourceFactory implements Factory<AiStyleProduceSource> {
  private final AiStyleProduceModule module;

  public AiStyleProduceSourceFactory(AiStyleProduceModule module) {
    this.module = module;
  }

  public static AiStyleProduceSourceFactory create(AiStyleProduceModule module) {
    return new AiStyleProduceSourceFactory(module);
  }

  public static AiStyleProduceSource provideFromModule(AiStyleProduceModule module) {
    return provideChecked(module);
  }

  public static AiStyleProduceSource provideChecked(AiStyleProduceModule module) {
    // A null delegate fails here with a NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(module.getDelegate(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiStyleProduceSource get() {
    return provideFromModule(module);
  }
}
