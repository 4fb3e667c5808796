package app.search.hot;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.search.hotsearch.HotSearchModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HotSearchModel_Factory implements Factory<HotSearchModel> {
  private final Provider<IRepositoryManager> provider;

  public HotSearchModel_Factory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public HotSearchModel get() {
    return newInstance(provider);
  }

  public static HotSearchModel_Factory create(Provider<IRepositoryManager> provider) {
    return new HotSearchModel_Factory(provider);
  }

  /**
   * Every call builds a new model and reads repositoryManager at call time, not when the factory
   * is made.
   */
  public static HotSearchModel newInstance(Provider<IRepositoryManager> repositoryManager) {
    return new HotSearchModel(repositoryManager.get());
  }
}
