package app.wallpaper.qr;

import com.jess.arms.mvp.IModel;

/**
 * Empty model contract that adds nothing beyond IModel.
 */
public interface QrWallpaperModelContract extends IModel {
}
