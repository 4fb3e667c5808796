package app.provider;

import app.rank.RankView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the view kept in RankModule; every get() returns the same reference.
 */
public final class RankViewFactory implements Factory<RankView> {
  private final RankModule module;

  public RankViewFactory(RankModule module) {
    this.module = module;
  }

  public static RankViewFactory create(RankModule module) {
    return new RankViewFactory(module);
  }

  @Override
  public RankView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
