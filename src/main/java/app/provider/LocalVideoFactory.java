/*
 * Yields a LocalVideo by fetching a LocalVideoModel from the provider and passing it to
 * LocalVideoModule.adaptModel, which returns the model itself under the LocalVideo type. get()
 * runs this two-step chain on each call, so nothing is cached here.
 */
package app.provider;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import localvideo.LocalVideo;

public final class LocalVideoFactory implements Factory<LocalVideo> {
  private final LocalVideoModule module;

  private final Provider<LocalVideoModel> modelProvider;

  public LocalVideoFactory(LocalVideoModule module, Provider<LocalVideoModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static LocalVideoFactory create(LocalVideoModule module,
      Provider<LocalVideoModel> modelProvider) {
    return new LocalVideoFactory(module, modelProvider);
  }

  public static LocalVideo provideFromProvider(LocalVideoModule module,
      Provider<LocalVideoModel> modelProvider) {
    // The provider lookup happens once per provision.
    return provideFromModel(module, modelProvider.get());
  }

  public static LocalVideo provideFromModel(LocalVideoModule module, LocalVideoModel model) {
    // Only a null model from the provider can make this check throw.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LocalVideo get() {
    return provideFromProvider(module, modelProvider);
  }
}
