/*
 * Declares the view callback that receives a loaded list of Video items.
 */
package app.wallpaper.auto;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface AutoWallpaperView extends IView {

    void onSuccess(List<Video> videoList);

}
