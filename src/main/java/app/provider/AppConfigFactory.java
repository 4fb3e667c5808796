package app.provider;

import dh.b_2;
import dh.d_2;
import video.VideoView;

/**
 * Supplies the VideoView that VideoShowModule.getSource returns. The module is its only input.
 */
public final class AppConfigFactory implements b_2<VideoView> {
  private final VideoShowModule module;

  public AppConfigFactory(VideoShowModule module) {
    this.module = module;
  }

  public static AppConfigFactory create(VideoShowModule module) {
    return new AppConfigFactory(module);
  }

  public static VideoView provideDelegate(VideoShowModule module) {
    return provideValue(module);
  }

  public static VideoView provideValue(VideoShowModule module) {
    return d_2.b(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoView get() {
    // Asks the module again on each call instead of keeping the first result.
    return provideDelegate(module);
  }
}
