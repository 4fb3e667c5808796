/*
 * Supplies a HistoryVideoView by taking a HistoryVideoModel from the provider and returning it
 * through HistoryVideoModule.adaptModel, which casts the same object from the model type to the
 * view type. get() chains provideFromProvider and provideFromModel, so every call asks the
 * provider again and null-checks the result.
 */
package app.provider;

import com.android.dmbz.xiu.app.history.HistoryVideoModel;
import app.history.di.HistoryVideoView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HistoryVideoFactory implements Factory<HistoryVideoView> {
  private final HistoryVideoModule module;

  private final Provider<HistoryVideoModel> modelProvider;

  public HistoryVideoFactory(HistoryVideoModule module, Provider<HistoryVideoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static HistoryVideoFactory create(HistoryVideoModule module,
      Provider<HistoryVideoModel> modelProvider) {
    return new HistoryVideoFactory(module, modelProvider);
  }

  public static HistoryVideoView provideFromProvider(HistoryVideoModule module,
      Provider<HistoryVideoModel> modelProvider) {
    // The model is fetched here, before adaptation.
    return provideFromModel(module, modelProvider.get());
  }

  public static HistoryVideoView provideFromModel(HistoryVideoModule module,
      HistoryVideoModel model) {
    // Because adaptModel returns its argument, only a null model triggers this
    // NullPointerException.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public HistoryVideoView get() {
    return provideFromProvider(module, modelProvider);
  }
}
