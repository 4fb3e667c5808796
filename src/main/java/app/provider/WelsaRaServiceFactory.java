package app.provider;

import app.welsara.WelsaRaService;
import com.android.dmbz.xiu.app.wallpaper.rank.home.WelsaRaModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies WelsaRaService: the WelsaRaModel from modelProvider, passed through the module.
 */
public final class WelsaRaServiceFactory implements Factory<WelsaRaService> {
  private final WelsaRaModule module;

  private final Provider<WelsaRaModel> modelProvider;

  public WelsaRaServiceFactory(WelsaRaModule module, Provider<WelsaRaModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static WelsaRaServiceFactory create(WelsaRaModule module, Provider<WelsaRaModel> modelProvider) {
    return new WelsaRaServiceFactory(module, modelProvider);
  }

  @Override
  public WelsaRaService get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
