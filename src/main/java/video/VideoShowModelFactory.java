package video;

import ce.h_2;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowModel;

/**
 * Provider of VideoShowModel; each get() builds a new model and nothing is cached.
 */
public final class VideoShowModelFactory implements dh.b_2<VideoShowModel> {
  private final eh.a_2<h_2> repositoryManagerProvider;

  public VideoShowModelFactory(eh.a_2<h_2> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static VideoShowModelFactory create(eh.a_2<h_2> repositoryManagerProvider) {
    return new VideoShowModelFactory(repositoryManagerProvider);
  }

  /**
   * The repository manager provider is asked again on every call.
   */
  public static VideoShowModel newInstance(eh.a_2<h_2> repositoryManagerProvider) {
    return new VideoShowModel(repositoryManagerProvider.get());
  }

  @Override
  public VideoShowModel get() {
    return newInstance(repositoryManagerProvider);
  }
}
