package com.android.dmbz.xiu.app.hotrank.home;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.jess.arms.integration.IRepositoryManager;


public final class HotRankHomeModel_Factory implements Factory<HotRankHomeModel> {
  private final Provider<IRepositoryManager> provider;

  public HotRankHomeModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  /**
   * Static entry point so callers can build the factory without the constructor.
   */
  public static HotRankHomeModel_Factory create(Provider<IRepositoryManager> provider) {
    return new HotRankHomeModel_Factory(provider);
  }

  public static HotRankHomeModel provideHotRankHomeModel(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HotRankHomeModel(repositoryManagerProvider.get());
  }

  @Override
  public HotRankHomeModel get() {
    return provideHotRankHomeModel(provider);
  }
}
