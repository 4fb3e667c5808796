package contract;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Screen side of a category video list.
 */
public interface CategorySource extends IView {

    /** videos is the whole list; the new range is startPosition .. startPosition + count. */
    void onVideosLoaded(int page, List<Video> videos, int startPosition, int count);

    void hasMore(boolean hasMore);

    void onError(Throwable e);
}
