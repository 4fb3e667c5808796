package app.provider;

import app.wallpaper.inject.WallpaperModelContract;
import app.wallpaper.inject.WallpaperViewContract;
import com.android.dmbz.xiu.app.wallpaper.detail.WallpaperModel;

/**
 * Keeps the view it was constructed with and hands the model on as the model contract.
 */
public class WallpaperFragmentModule {

    private final WallpaperViewContract view;

    public WallpaperFragmentModule(WallpaperViewContract view) {
        this.view = view;
    }

    WallpaperModelContract provideModel(WallpaperModel model) {
        return model;
    }

    WallpaperViewContract provideView() {
        return view;
    }
}
