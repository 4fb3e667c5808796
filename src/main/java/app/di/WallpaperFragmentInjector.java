package app.di;

import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperFragment;

/**
 * The single injection method for WallpaperFragment; DaggerWallpaperComponent implements it.
 */
public interface WallpaperFragmentInjector {
    void inject(WallpaperFragment fragment);
}
