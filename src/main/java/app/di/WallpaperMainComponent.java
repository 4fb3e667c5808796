/*
 * Declares a single injection method that takes a WallpaperMainFragment.
 */
package app.di;

import com.android.dmbz.xiu.app.wallpaper.main.WallpaperMainFragment;

public interface WallpaperMainComponent {

  void inject(WallpaperMainFragment fragment);
}
