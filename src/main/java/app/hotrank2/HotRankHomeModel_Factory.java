package app.hotrank2;

import app.di.Factory;
import app.inject.Provider;
import app.integration.RepositoryManager;

import com.android.dmbz.xiu.app.hotrank.home.HotRankHomeModel;

public final class HotRankHomeModel_Factory implements Factory<HotRankHomeModel> {
  private final Provider<RepositoryManager> provider;

  public HotRankHomeModel_Factory(Provider<RepositoryManager> provider) {
    this.provider = provider;
  }

  /**
   * Static entry point so callers can build the factory without the constructor.
   */
  public static HotRankHomeModel_Factory create(Provider<RepositoryManager> provider) {
    return new HotRankHomeModel_Factory(provider);
  }

  public static HotRankHomeModel provideHotRankHomeModel(Provider<RepositoryManager> repositoryManagerProvider) {
    return new HotRankHomeModel(repositoryManagerProvider.get());
  }

  @Override
  public HotRankHomeModel get() {
    return provideHotRankHomeModel(provider);
  }
}
