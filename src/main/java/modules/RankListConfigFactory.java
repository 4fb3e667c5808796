package modules;

import app.provider.RankListModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import rank.RankView;

/**
 * Supplies the view kept in RankListModule; every get() returns the same reference.
 */
public final class RankListConfigFactory implements Factory<RankView> {
  private final RankListModule module;

  public RankListConfigFactory(RankListModule module) {
    this.module = module;
  }

  public static RankListConfigFactory create(RankListModule module) {
    return new RankListConfigFactory(module);
  }

  @Override
  public RankView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
