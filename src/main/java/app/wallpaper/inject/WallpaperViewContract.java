package app.wallpaper.inject;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of one wallpaper column list.
 */
public interface WallpaperViewContract extends IView {

    /** videos is the whole list; the new range is startPosition .. startPosition + itemCount. */
    void showVideos(int page, List<Video> videos, int startPosition, int itemCount);

    void hasMore(boolean hasMore);

    /** Recommended videos to insert at position. */
    void appendVideos(List<Video> videos, int position);

    void onError(Throwable e);
}
