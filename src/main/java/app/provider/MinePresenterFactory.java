/*
 * Produces a MineModelContract on each get(). A MineModel comes from the provider,
 * MineModule.adapt returns that same object typed as the contract, and the value is null-checked
 * before it is returned.
 */
package app.provider;

import com.android.dmbz.xiu.app.mine.MineModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import mine.MineModelContract;

public final class MinePresenterFactory implements Factory<MineModelContract> {
  private final MineModule module;

  private final Provider<MineModel> modelProvider;

  public MinePresenterFactory(MineModule module, Provider<MineModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static MinePresenterFactory create(MineModule module, Provider<MineModel> modelProvider) {
    return new MinePresenterFactory(module, modelProvider);
  }

  /**
   * The provider is called every time, so whether callers share one model depends on that
   * provider's binding, not on this factory.
   */
  public static MineModelContract provideFromProvider(MineModule module,
      Provider<MineModel> modelProvider) {
    return provideValue(module, modelProvider.get());
  }

  public static MineModelContract provideValue(MineModule module, MineModel model) {
    // The adapted value passes through Preconditions.b with the non-null message.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MineModelContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
