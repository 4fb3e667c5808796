/*
 * Declares the single method that injects dependencies into CpWallpaperHomeFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeFragment;

public interface CpWallpaperHomeInjector {
    void inject(CpWallpaperHomeFragment templateFragment);
}
