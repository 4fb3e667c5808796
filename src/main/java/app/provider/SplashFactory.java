package app.provider;

import com.android.dmbz.xiu.app.splash.BzSplashModel;

import app.contract.ISplashModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the ISplashModel that SplashModule.adaptModel builds from the model provider's model.
 */
public final class SplashFactory implements Factory<ISplashModel> {
  private final SplashModule module;

  private final Provider<BzSplashModel> modelProvider;

  public SplashFactory(SplashModule module, Provider<BzSplashModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SplashFactory create(SplashModule module, Provider<BzSplashModel> modelProvider) {
    return new SplashFactory(module, modelProvider);
  }

  public static ISplashModel provideValue(SplashModule module, BzSplashModel model) {
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ISplashModel get() {
    return provideValue(module, modelProvider.get());
  }
}
