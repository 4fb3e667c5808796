package app.di;

import com.android.dmbz.xiu.app.wallpaper.qr.QrWallpaperActivity;

import com.jess.arms.di.component.AppComponent;
import app.wallpaper.qr.QrWallpaperView;

/**
 * <p>Description  : QrWallpaperComponent.</p>
 */
public interface QrWallpaperComponent {
    /**
     * Fills in the given activity in place; nothing is returned.
     */
    void inject(QrWallpaperActivity activity);

    /**
     * The view passed to qrWallpaperModule is the instance the component hands out.
     */
    interface Builder {
        Builder appComponent(AppComponent appComponent);

        Builder qrWallpaperModule(QrWallpaperView qrWallpaperModule);

        QrWallpaperComponent build();
    }
}
