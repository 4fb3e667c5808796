package app.di;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityFragment;

/**
 * Single injection entry point taking the WallpaperGravityFragment that receives dependencies.
 */
public interface WallpaperGravityFragmentInjector {
    void inject(WallpaperGravityFragment fragment);
}
