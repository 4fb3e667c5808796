package app.category;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of a compilation's video list.
 */
public interface CategoryListView extends IView {

    /** videoList is the whole list; the new range is offset .. offset + count. */
    void showVideos(int pageIndex, List<Video> videoList, int offset, int count);

    void hasMore(boolean hasMore);

    void onError(Throwable t);
}
