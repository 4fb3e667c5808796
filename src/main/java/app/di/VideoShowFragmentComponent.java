/*
 * Interface with one void method that takes a VideoShowFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.ldx.VideoShowFragment;

public interface VideoShowFragmentComponent {
    void injectVideoShowFragment(VideoShowFragment videoShowFragment);
}
