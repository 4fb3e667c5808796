/*
 * Dagger factory that builds a VideoShowModel from an IRepositoryManager provider. Both get and
 * the static newInstance create a new model on each call, reading the repository manager from the
 * provider at that moment. create only wraps the provider and constructs no model.
 */
package video;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowModel;

public final class VideoShowModelFactory implements dagger.internal.Factory<VideoShowModel> {
  private final javax.inject.Provider<IRepositoryManager> repositoryManagerProvider;

  public VideoShowModelFactory(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  public static VideoShowModelFactory create(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VideoShowModelFactory(repositoryManagerProvider);
  }

  public static VideoShowModel newInstance(javax.inject.Provider<IRepositoryManager> repositoryManagerProvider) {
    return new VideoShowModel(repositoryManagerProvider.get());
  }

  @Override
  public VideoShowModel get() {
    return newInstance(repositoryManagerProvider);
  }
}
