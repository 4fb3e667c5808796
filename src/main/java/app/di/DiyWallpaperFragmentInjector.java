package app.di;

import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperFragment;

/**
 * The single injection method for DiyWallpaperFragment; DiyWallpaperComponentImpl implements it.
 */
public interface DiyWallpaperFragmentInjector {
    void inject(DiyWallpaperFragment fragment);
}
