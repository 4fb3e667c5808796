package app.provider;

import app.diywallpaper.DiyWallpaperService;
import app.diywallpaper.DiyWallpaperView;
import com.android.dmbz.xiu.app.wallpaper.diy.DiyWallpaperModel;

/**
 * Keeps the view it was constructed with.
 */
public class DiyWallpaperModule {

    private DiyWallpaperView delegate;

    public DiyWallpaperModule(DiyWallpaperView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the model unchanged, so DiyWallpaperModel must keep implementing
     * DiyWallpaperService.
     */
    DiyWallpaperService adapt(DiyWallpaperModel model) {
        return model;
    }

    DiyWallpaperView getDelegate() {
        return delegate;
    }
}
