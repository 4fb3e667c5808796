package app.di;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeFragment;

/**
 * The only injection entry point for WallpaperHomeFragment; DaggerWallpaperHomeComponent implements it.
 */
public interface WallpaperHomeInjector {
    void inject(WallpaperHomeFragment wallpaperHomeFragment);
}
