/*
 * Returns the AiWaitingSource that was passed to the AiWaitingModule constructor, via
 * module.getSource(). Each get() reads the field afresh, and the module never reassigns it, so the
 * same source instance comes back every time.
 */
package app.provider;

import aiwaiting.AiWaitingSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiWaitingSourceFactory implements Factory<AiWaitingSource> {
  private final AiWaitingModule module;

  public AiWaitingSourceFactory(AiWaitingModule module) {
    this.module = module;
  }

  public static AiWaitingSourceFactory create(AiWaitingModule module) {
    return new AiWaitingSourceFactory(module);
  }

  public static AiWaitingSource provideFromModule(AiWaitingModule module) {
    return provideChecked(module);
  }

  public static AiWaitingSource provideChecked(AiWaitingModule module) {
    // A module built with a null source throws NullPointerException here on the first provision.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AiWaitingSource get() {
    return provideFromModule(module);
  }
}
