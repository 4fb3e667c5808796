package app.di;

import com.android.dmbz.xiu.app.videolist.VideoListFragment;

/**
 * Single injection entry point taking the VideoListFragment that receives dependencies.
 */
public interface VideoListFragmentInjector {
    void inject(VideoListFragment fragment);
}
