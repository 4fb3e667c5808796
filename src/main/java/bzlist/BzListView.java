package bzlist;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the mine lists (BzListFragment).
 */
public interface BzListView extends IView {
    void onSuccess(List<Video> videoList);

    void onSuccess(List<Video> videoList, int pageIndex, int totalPage);

    void hasMore(boolean hasMoreData);

    void onError(Throwable t);

    void removeVideo(Video video, int pos);

    void updateVideo(Video video, int position);
}
