package app.di;

import com.android.dmbz.xiu.app.wallpaper.qr.home.QrWallpaperHomeFragment;

/**
 * <p>Description  : QrWallpaperHomeComponent.</p>
 */
public interface QrWallpaperHomeComponent {
    /**
     * Fills in the given fragment in place; nothing is returned.
     */
    void inject(QrWallpaperHomeFragment fragment);
}
