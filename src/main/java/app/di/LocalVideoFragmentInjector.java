package app.di;

import com.android.dmbz.xiu.app.localfile.video.LocalVideoFragment;

/**
 * The single injection method for LocalVideoFragment; LocalVideoComponent implements it.
 */
public interface LocalVideoFragmentInjector {
    void inject(LocalVideoFragment fragment);
}
