/*
 * Declares one injection method whose only parameter is a WallpaperFunnyListFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.recommend.WallpaperFunnyListFragment;

/**
 * <p>Description  : WallpaperFunnyListComponent.</p>
 */
public interface WallpaperFunnyListComponent {
    void inject(WallpaperFunnyListFragment fragment);
}
