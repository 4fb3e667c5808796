package app.di;

import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHome1Fragment;

/**
 * fragment or activity 只在组件中 有对应的 inject 方法
 */
public interface WallpaperHome1Component {
    void inject(WallpaperHome1Fragment fragment);
}
