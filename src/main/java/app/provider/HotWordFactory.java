package app.provider;

import app.hotword.di.HotWordModelContract;
import com.android.dmbz.xiu.app.search.hotword.HotWordModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the hot-word model contract: the HotWordModel from modelProvider, passed through the module.
 */
public final class HotWordFactory implements Factory<HotWordModelContract> {
  private final HotWordModule module;

  private final Provider<HotWordModel> modelProvider;

  public HotWordFactory(HotWordModule module, Provider<HotWordModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HotWordFactory create(HotWordModule module, Provider<HotWordModel> modelProvider) {
    return new HotWordFactory(module, modelProvider);
  }

  @Override
  public HotWordModelContract get() {
    return Preconditions.checkNotNull(module.adapt(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
