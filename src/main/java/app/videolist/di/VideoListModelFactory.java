package app.videolist.di;

import ce.h_2;
import dh.b_2;
import eh.a_2;

import com.android.dmbz.xiu.app.videolist.VideoListModel;

public final class VideoListModelFactory implements b_2<VideoListModel> {
    private final a_2<h_2> repositoryProvider;

    public VideoListModelFactory(a_2<h_2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public VideoListModel get() {
        return newInstance(repositoryProvider);
    }

    public static VideoListModelFactory create(a_2<h_2> repositoryProvider) {
        return new VideoListModelFactory(repositoryProvider);
    }

    /**
     * The repository is taken from the provider on each call, so every get() returns a separate
     * model.
     */
    public static VideoListModel newInstance(a_2<h_2> repositoryManager) {
        return new VideoListModel(repositoryManager.get());
    }
}
