package app.provider;

import app.hotrank.HotRankView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import module.HotRankModule;

/**
 * Supplies the view kept in HotRankModule; every get() returns the same reference.
 */
public final class HotRankCacheFactory implements Factory<HotRankView> {
  private final HotRankModule module;

  public HotRankCacheFactory(HotRankModule module) {
    this.module = module;
  }

  public static HotRankCacheFactory create(HotRankModule module) {
    return new HotRankCacheFactory(module);
  }

  @Override
  public HotRankView get() {
    return Preconditions.checkNotNull(module.provideView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
