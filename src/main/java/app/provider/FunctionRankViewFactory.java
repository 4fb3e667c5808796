package app.provider;

import app.functionrank.FunctionRankView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in FunctionRankModule; every get() returns the same reference.
 */
public final class FunctionRankViewFactory implements Factory<FunctionRankView> {
  private final FunctionRankModule module;

  public FunctionRankViewFactory(FunctionRankModule module) {
    this.module = module;
  }

  public static FunctionRankViewFactory create(FunctionRankModule module) {
    return new FunctionRankViewFactory(module);
  }

  @Override
  public FunctionRankView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
