package app.provider;

import app.hotrank.HotRankDataSource;
import com.android.dmbz.xiu.app.hotrank.HotRankModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import module.HotRankModule;

/**
 * Supplies HotRankDataSource: the HotRankModel from modelProvider, passed through the module.
 */
public final class HotRankFactory implements Factory<HotRankDataSource> {
  private final HotRankModule module;

  private final Provider<HotRankModel> modelProvider;

  public HotRankFactory(HotRankModule module, Provider<HotRankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HotRankFactory create(HotRankModule module, Provider<HotRankModel> modelProvider) {
    return new HotRankFactory(module, modelProvider);
  }

  @Override
  public HotRankDataSource get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
