/*
 * Holds a WallpaperGravityView for WallpaperGravityRouterFactory, and through adapt passes a
 * WallpaperGravityModel back unchanged as the WallpaperGravityService used by
 * WallpaperGravityPresenterFactory.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.gravity.WallpaperGravityModel;
import wallpaper.gravity.WallpaperGravityService;
import wallpaper.gravity.WallpaperGravityView;

public class WallpaperGravityModule {

    private WallpaperGravityView delegate;

    public WallpaperGravityModule(WallpaperGravityView delegate) {
        this.delegate = delegate;
    }

    WallpaperGravityService adapt(WallpaperGravityModel model) {
        return model;
    }

    WallpaperGravityView getDelegate() {
        return delegate;
    }
}
