/*
 * Dagger factory that builds a RankListModel from an IRepositoryManager provider. Both get and the
 * static newInstance create a new model on each call, reading the repository manager from the
 * provider at that moment. create only wraps the provider and builds nothing.
 */
package rank;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.rank.list.RankListModel;

public final class RankListModelFactory implements dagger.internal.Factory<RankListModel> {
  private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  public RankListModelFactory(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static RankListModelFactory create(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    return new RankListModelFactory(repositoryManagerProvider);
  }

  public static RankListModel newInstance(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    return new RankListModel(repositoryManagerProvider.get());
  }

  @Override
  public RankListModel get() {
    return newInstance(repositoryManagerProvider);
  }
}
