/*
 * Holds a CpWallpaperHomeSource for getSource(). adaptModel hands back a CpWallpaperHomeModel as a
 * CpWallpaperHome, and because it returns the argument itself, null in gives null out.
 */
package app.provider;

import com.android.dmbz.xiu.app.wallpaper.cp.home.CpWallpaperHomeModel;
import cpwallpaper.CpWallpaperHome;
import cpwallpaper.CpWallpaperHomeSource;

public class CpWallpaperHomeModule {
    private CpWallpaperHomeSource source;

    public CpWallpaperHomeModule(CpWallpaperHomeSource source) {
        this.source = source;
    }

    CpWallpaperHome adaptModel(CpWallpaperHomeModel model) {
        return model;
    }

    CpWallpaperHomeSource getSource(){
        return source;
    }

}
