package app.provider;

import app.funny.di.FunnyHomeModelContract;
import com.android.dmbz.xiu.app.funny.FunnyHomeModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies FunnyHomeModelContract: the FunnyHomeModel from modelProvider, passed through the module.
 */
public final class FunnyHomeFactory implements Factory<FunnyHomeModelContract> {
  private final FunnyHomeModule module;

  private final Provider<FunnyHomeModel> modelProvider;

  public FunnyHomeFactory(FunnyHomeModule module, Provider<FunnyHomeModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static FunnyHomeFactory create(FunnyHomeModule module, Provider<FunnyHomeModel> modelProvider) {
    return new FunnyHomeFactory(module, modelProvider);
  }

  @Override
  public FunnyHomeModelContract get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
