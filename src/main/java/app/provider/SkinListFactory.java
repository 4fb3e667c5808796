/*
 * Builds a SkinListService from a SkinListModel obtained through the provider, using
 * SkinModule.adapt for the conversion. get() calls provideFromProvider, which resolves the model
 * and forwards it to provideFromModel for adaptation and the null check.
 */
package app.provider;

import com.android.dmbz.xiu.app.setskin.list.SkinListModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import setskin.SkinListService;

public final class SkinListFactory implements Factory<SkinListService> {
  private final SkinModule module;

  private final Provider<SkinListModel> modelProvider;

  public SkinListFactory(SkinModule module, Provider<SkinListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static SkinListFactory create(SkinModule module, Provider<SkinListModel> modelProvider) {
    return new SkinListFactory(module, modelProvider);
  }

  public static SkinListService provideFromProvider(SkinModule module,
      Provider<SkinListModel> modelProvider) {
    // Resolves a model on every call, and the provider decides whether instances repeat.
    return provideFromModel(module, modelProvider.get());
  }

  public static SkinListService provideFromModel(SkinModule module, SkinListModel model) {
    // A null from adapt is rejected with NullPointerException.
    return Preconditions.checkNotNull(module.adapt(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SkinListService get() {
    return provideFromProvider(module, modelProvider);
  }
}
