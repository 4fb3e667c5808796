package app.search;

import com.android.dmbz.xiu.app.search.HotSearchModel;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Unscoped factory: every get() builds a new HotSearchModel from the repository manager.
 */
public final class HotSearchModelFactory implements Factory<HotSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  public HotSearchModelFactory(Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  @Override
  public HotSearchModel get() {
    return new HotSearchModel(repositoryManagerProvider.get());
  }

  public static HotSearchModelFactory create(Provider<IRepositoryManager> repositoryManagerProvider) {
    return new HotSearchModelFactory(repositoryManagerProvider);
  }
}
