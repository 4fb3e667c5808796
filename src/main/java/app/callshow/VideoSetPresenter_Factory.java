package app.callshow;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.android.dmbz.xiu.app.callshow.VideoSetPresenter;

public final class VideoSetPresenter_Factory implements Factory<VideoSetPresenter> {
  private final Provider<VideoSetModelContract> modelProvider;

  private final Provider<VideoSetView> viewProvider;

  public VideoSetPresenter_Factory(Provider<VideoSetModelContract> modelProvider,
      Provider<VideoSetView> viewProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
  }

  @Override
  public VideoSetPresenter get() {
    return provideVideoSetPresenter(modelProvider, viewProvider);
  }

  public static VideoSetPresenter_Factory create(
      Provider<VideoSetModelContract> modelProvider, Provider<VideoSetView> viewProvider) {
    return new VideoSetPresenter_Factory(modelProvider, viewProvider);
  }

  public static VideoSetPresenter provideVideoSetPresenter(Provider<VideoSetModelContract> modelProvider,
      Provider<VideoSetView> viewProvider) {
    return new VideoSetPresenter(modelProvider.get(), viewProvider.get());
  }
}
