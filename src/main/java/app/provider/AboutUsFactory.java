package app.provider;

import com.android.dmbz.xiu.app.about.AboutUsModel;
import app.about.AboutUsModelContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies AboutUsModelContract from the AboutUsModel that modelProvider returns.
 */
public final class AboutUsFactory implements Factory<AboutUsModelContract> {
  private final AboutUsModule module;

  private final Provider<AboutUsModel> modelProvider;

  public AboutUsFactory(AboutUsModule module, Provider<AboutUsModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static AboutUsFactory create(AboutUsModule module, Provider<AboutUsModel> modelProvider) {
    return new AboutUsFactory(module, modelProvider);
  }

  @Override
  public AboutUsModelContract get() {
    return Preconditions.checkNotNull(module.provideModel(modelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
