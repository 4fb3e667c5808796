package wallpaper.gravity;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View contract of the gravity-wallpaper list: the accumulated videos with the range just added.
 */
public interface WallpaperGravityView extends IView {

    void onVideoPage(int pageIndex, List<Video> videoList, int screenIndex, int screenHeight);

    void hasMore(boolean hasMore);
}
