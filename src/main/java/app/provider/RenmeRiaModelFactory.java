package app.provider;

import com.android.dmbz.xiu.app.wallpaper.diy.RenmeRiaModel;
import app.renmeria.RenmeRiaService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * @Description:diy wallpaper dagger2
 */
public final class RenmeRiaModelFactory implements Factory<RenmeRiaService> {
  /**
   * Builds a RenmeRiaService by passing a model from the provider through the module's adapt
   * method.
   */
  private final RenmeRiaModule module;

  private final Provider<RenmeRiaModel> modelProvider;

  public RenmeRiaModelFactory(RenmeRiaModule module, Provider<RenmeRiaModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static RenmeRiaModelFactory create(
      RenmeRiaModule module, Provider<RenmeRiaModel> modelProvider) {
    return new RenmeRiaModelFactory(module, modelProvider);
  }

  @Override
  public RenmeRiaService get() {
    return provideModel(module, modelProvider);
  }

  /**
   * modelProvider.get() runs on each request, so whether the model is shared depends on the
   * provider's scope.
   */
  public static RenmeRiaService provideModel(RenmeRiaModule instance, Provider<RenmeRiaModel> modelProvider) {
    return proxyProvideService(instance, modelProvider.get());
  }

  public static RenmeRiaService proxyProvideService(RenmeRiaModule instance, RenmeRiaModel model) {
    // A null from adapt throws NullPointerException here, with this message, instead of being
    // injected.
    return Preconditions.checkNotNull(
        instance.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }
}
