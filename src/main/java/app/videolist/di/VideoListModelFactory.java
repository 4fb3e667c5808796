/*
 * Supplies VideoListModel instances to Dagger: get delegates to the static newInstance, which
 * resolves the repository-manager provider on every call and wraps it in a new model, so nothing
 * is cached.
 */
package app.videolist.di;

import com.jess.arms.integration.IRepositoryManager;
import dagger.internal.Factory;
import javax.inject.Provider;

import com.android.dmbz.xiu.app.videolist.VideoListModel;

public final class VideoListModelFactory implements Factory<VideoListModel> {
    private final Provider<IRepositoryManager> repositoryProvider;

    public VideoListModelFactory(Provider<IRepositoryManager> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public VideoListModel get() {
        return newInstance(repositoryProvider);
    }

    public static VideoListModelFactory create(Provider<IRepositoryManager> repositoryProvider) {
        return new VideoListModelFactory(repositoryProvider);
    }

    /**
     * Resolving the provider here rather than in the constructor defers the lookup until a model
     * is requested.
     */
    public static VideoListModel newInstance(Provider<IRepositoryManager> repositoryManager) {
        return new VideoListModel(repositoryManager.get());
    }
}
