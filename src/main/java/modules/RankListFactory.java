package modules;

import app.provider.RankListModule;
import com.android.dmbz.xiu.app.rank.list.RankListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import rank.RankDataSource;

/**
 * Supplies RankDataSource: the RankListModel from modelProvider, passed through the module.
 */
public final class RankListFactory implements Factory<RankDataSource> {
  private final RankListModule module;

  private final Provider<RankListModel> modelProvider;

  public RankListFactory(RankListModule module, Provider<RankListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RankListFactory create(RankListModule module, Provider<RankListModel> modelProvider) {
    return new RankListFactory(module, modelProvider);
  }

  @Override
  public RankDataSource get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
