/*
 * Callback contract for the DIY wallpaper view, receiving a path string on success.
 */
package app.diywallpaper;

import com.jess.arms.mvp.IView;

public interface DiyWallpaperView extends IView {

    void onSuccess(String path);
}
