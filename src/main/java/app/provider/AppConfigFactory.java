/*
 * Supplies a VideoView for injection by reading it from a VideoShowModule on every get() call,
 * going through provideDelegate and then provideValue, where a null from the module is rejected
 * with a NullPointerException.
 */
package app.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import video.VideoView;

public final class AppConfigFactory implements Factory<VideoView> {
  private final VideoShowModule module;

  public AppConfigFactory(VideoShowModule module) {
    this.module = module;
  }

  public static AppConfigFactory create(VideoShowModule module) {
    return new AppConfigFactory(module);
  }

  /**
   * Static, so the value can be obtained from a module alone without creating a factory instance.
   */
  public static VideoView provideDelegate(VideoShowModule module) {
    return provideValue(module);
  }

  public static VideoView provideValue(VideoShowModule module) {
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoView get() {
    return provideDelegate(module);
  }
}
