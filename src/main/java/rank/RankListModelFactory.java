package rank;

import ce.h_2;

import com.android.dmbz.xiu.app.rank.list.RankListModel;

/**
 * Provider of RankListModel; each get() builds a new model and nothing is cached.
 */
public final class RankListModelFactory implements dh.b_2<RankListModel> {
  private final eh.a_2<h_2> repositoryManagerProvider;

  public RankListModelFactory(eh.a_2<h_2> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static RankListModelFactory create(eh.a_2<h_2> repositoryManagerProvider) {
    return new RankListModelFactory(repositoryManagerProvider);
  }

  /**
   * The repository manager provider is asked again on every call.
   */
  public static RankListModel newInstance(eh.a_2<h_2> repositoryManagerProvider) {
    return new RankListModel(repositoryManagerProvider.get());
  }

  @Override
  public RankListModel get() {
    return newInstance(repositoryManagerProvider);
  }
}
