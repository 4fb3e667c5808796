package app.provider;

import app.wallpaper.special.WallpaperSpecialModelContract;
import app.wallpaper.special.WallpaperSpecialView;
import com.android.dmbz.xiu.app.wallpaper.special.WallpaperSpecialModel;

/**
 * Module of the festival / special columns screen: keeps its view and hands the model on as the
 * model contract.
 */
public class ContentModule {

    private final WallpaperSpecialView delegate;

    public ContentModule(WallpaperSpecialView delegate) {
        this.delegate = delegate;
    }

    WallpaperSpecialModelContract adapt(WallpaperSpecialModel model) {
        return model;
    }

    WallpaperSpecialView getDelegate() {
        return delegate;
    }
}
