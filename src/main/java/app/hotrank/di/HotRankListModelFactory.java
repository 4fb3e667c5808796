package app.hotrank.di;

import com.android.dmbz.xiu.app.hotrank.list.HotRankListModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HotRankListModelFactory implements Factory<HotRankListModel> {
  private final Provider<IRepositoryManager> provider;

  public HotRankListModelFactory(Provider<IRepositoryManager> provider) {
    this.provider = provider;
  }

  @Override
  public HotRankListModel get() {
    return newInstance(provider);
  }

  public static HotRankListModelFactory create(Provider<IRepositoryManager> provider) {
    return new HotRankListModelFactory(provider);
  }

  /**
   * Resolves the repository manager on every call, and each get() returns a new HotRankListModel;
   * nothing is cached here.
   */
  public static HotRankListModel newInstance(Provider<IRepositoryManager> provider) {
    return new HotRankListModel(provider.get());
  }
}
