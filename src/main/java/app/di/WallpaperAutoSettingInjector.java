package app.di;

import com.android.dmbz.xiu.app.wallpaper.auto.WallpaperAutoSettingActivity;
import com.jess.arms.di.component.AppComponent;

import app.wallpaper.auto.AutoWallpaperView;

/**
 * Injects WallpaperAutoSettingActivity; its builder takes the app component and the view.
 */
public interface WallpaperAutoSettingInjector {
    void inject(WallpaperAutoSettingActivity activity);

    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder autoWallpaperView(AutoWallpaperView autoWallpaperView);

        WallpaperAutoSettingInjector build();
    }
}
