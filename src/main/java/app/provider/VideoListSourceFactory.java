/*
 * Provides the VideoListView held by a VideoListModule, read via getSource() on every get() call.
 * The module never reassigns it, so repeated calls return the same view.
 */
package app.provider;

import app.videolist.di.VideoListView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VideoListSourceFactory implements Factory<VideoListView> {
  private final VideoListModule module;

  public VideoListSourceFactory(VideoListModule module) {
    this.module = module;
  }

  public static VideoListSourceFactory create(VideoListModule module) {
    return new VideoListSourceFactory(module);
  }

  public static VideoListView provideFromModule(VideoListModule module) {
    return provideChecked(module);
  }

  public static VideoListView provideChecked(VideoListModule module) {
    // A null view throws NullPointerException with this message.
    return Preconditions.checkNotNull(module.getSource(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public VideoListView get() {
    return provideFromModule(module);
  }
}
