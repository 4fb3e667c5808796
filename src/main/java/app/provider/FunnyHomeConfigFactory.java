package app.provider;

import app.funny.di.FunnyHomeViewContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in FunnyHomeModule; every get() returns the same reference.
 */
public final class FunnyHomeConfigFactory implements Factory<FunnyHomeViewContract> {
  private final FunnyHomeModule module;

  public FunnyHomeConfigFactory(FunnyHomeModule module) {
    this.module = module;
  }

  public static FunnyHomeConfigFactory create(FunnyHomeModule module) {
    return new FunnyHomeConfigFactory(module);
  }

  @Override
  public FunnyHomeViewContract get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
