package app.provider;

import app.functionrank.FunctionRankService;
import com.android.dmbz.xiu.app.wallpaper.rank.home.FunctionRankModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FunctionRankService: the FunctionRankModel from modelProvider, passed through the module.
 */
public final class FunctionRankServiceFactory implements Factory<FunctionRankService> {
  private final FunctionRankModule module;

  private final Provider<FunctionRankModel> modelProvider;

  public FunctionRankServiceFactory(FunctionRankModule module, Provider<FunctionRankModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static FunctionRankServiceFactory create(FunctionRankModule module, Provider<FunctionRankModel> modelProvider) {
    return new FunctionRankServiceFactory(module, modelProvider);
  }

  @Override
  public FunctionRankService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
