/*
 * Holds the WallpaperHomeView passed to the constructor for later injection, and converts a
 * WallpaperHomeModel to a WallpaperHomeService for WallpaperHomePresenterFactory.
 */
package app.provider;

import app.tab.WallpaperHomeView;
import app.tab.WallpaperHomeService;
import com.android.dmbz.xiu.app.wallpaper.home.WallpaperHomeModel;

public class WallpaperHomeModule {

    private WallpaperHomeView delegate;

    public WallpaperHomeModule(WallpaperHomeView delegate) {
        this.delegate = delegate;
    }

    /**
     * Returns the model unchanged, so WallpaperHomeModel must keep implementing WallpaperHomeService.
     */
    WallpaperHomeService adapt(WallpaperHomeModel model) {
        return model;
    }

    /**
     * Returns whatever view the constructor received, including null.
     */
    WallpaperHomeView getDelegate() {
        return delegate;
    }
}
