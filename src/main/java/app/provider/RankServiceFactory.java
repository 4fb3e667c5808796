package app.provider;

import app.rank.RankService;
import com.android.dmbz.xiu.app.rank.RankModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies RankService: the RankModel from modelProvider, passed through the module.
 */
public final class RankServiceFactory implements Factory<RankService> {
  private final RankModule module;

  private final Provider<RankModel> modelProvider;

  public RankServiceFactory(RankModule module, Provider<RankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RankServiceFactory create(RankModule module, Provider<RankModel> modelProvider) {
    return new RankServiceFactory(module, modelProvider);
  }

  @Override
  public RankService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
