package app.di;

import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialFragment;

/**
 * The single injection method for WallpaperSpecialFragment; DaggerWallpaperSpecialComponent
 * implements it.
 */
public interface WallpaperSpecialComponent {
    void inject(WallpaperSpecialFragment fragment);
}
