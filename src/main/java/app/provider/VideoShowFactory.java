/*
 * Supplies a VideoDataSource by fetching a VideoShowModel from the provider and returning it
 * through VideoShowModule.adaptModel, which hands back the same object typed as VideoDataSource.
 * get() runs provideFromProvider and then provideFromModel on each call.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import video.VideoDataSource;

public final class VideoShowFactory implements Factory<VideoDataSource> {
  private final VideoShowModule module;

  private final Provider<VideoShowModel> modelProvider;

  public VideoShowFactory(VideoShowModule module, Provider<VideoShowModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static VideoShowFactory create(VideoShowModule module,
      Provider<VideoShowModel> modelProvider) {
    return new VideoShowFactory(module, modelProvider);
  }

  public static VideoDataSource provideFromProvider(VideoShowModule module,
      Provider<VideoShowModel> modelProvider) {
    // The provider is queried here every time.
    return provideFromModel(module, modelProvider.get());
  }

  public static VideoDataSource provideFromModel(VideoShowModule module, VideoShowModel model) {
    // Because adaptModel returns its argument, only a null model triggers this
    // NullPointerException.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoDataSource get() {
    return provideFromProvider(module, modelProvider);
  }
}
