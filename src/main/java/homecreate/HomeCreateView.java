package homecreate;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View contract of the creation list: the accumulated videos with the range just added.
 */
public interface HomeCreateView extends IView {

    void showVideoList(List<Video> videos, int start, int count);

    void showEmptyState();

    void hasMore(boolean hasMore);
}
