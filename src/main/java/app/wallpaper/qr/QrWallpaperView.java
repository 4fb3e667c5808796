package app.wallpaper.qr;

import com.jess.arms.mvp.IView;

/**
 * Empty view contract that adds no callbacks beyond IView.
 */
public interface QrWallpaperView extends IView {
}
