/*
 * Produces a VideoListContract from a VideoListModel resolved through the provider.
 * VideoListModule.adaptModel returns the model unchanged, so the result is the provider's object
 * seen through the contract type. get() chains provideFromProvider and provideFromModel.
 */
package app.provider;

import com.android.dmbz.xiu.app.videolist.VideoListModel;
import app.videolist.di.VideoListContract;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VideoListFactory implements Factory<VideoListContract> {
  private final VideoListModule module;

  private final Provider<VideoListModel> modelProvider;

  public VideoListFactory(VideoListModule module, Provider<VideoListModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  public static VideoListFactory create(VideoListModule module,
      Provider<VideoListModel> modelProvider) {
    return new VideoListFactory(module, modelProvider);
  }

  public static VideoListContract provideFromProvider(VideoListModule module,
      Provider<VideoListModel> modelProvider) {
    // One provider lookup per provision, with no caching here.
    return provideFromModel(module, modelProvider.get());
  }

  public static VideoListContract provideFromModel(VideoListModule module, VideoListModel model) {
    // A null model is the only way this check throws.
    return Preconditions.checkNotNull(module.adaptModel(model), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoListContract get() {
    return provideFromProvider(module, modelProvider);
  }
}
