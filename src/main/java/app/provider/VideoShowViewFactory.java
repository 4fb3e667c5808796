package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import video.VideoView;

/**
 * Supplies the view kept in VideoShowModule; every get() returns the same reference.
 */
public final class VideoShowViewFactory implements Factory<VideoView> {
  private final VideoShowModule module;

  public VideoShowViewFactory(VideoShowModule module) {
    this.module = module;
  }

  public static VideoShowViewFactory create(VideoShowModule module) {
    return new VideoShowViewFactory(module);
  }

  @Override
  public VideoView get() {
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
