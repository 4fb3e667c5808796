package app.play.video;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the panorama play screen. The presenter receives it through its constructor.
 */
public interface VideoListView extends IView {

    void hasMore(boolean hasMore);

    void showEmpty();

    void refresh();

    // videos: the whole list; offset: where the new slice starts; count: its size
    void onSuccess(List<Video> videos, int offset, int count);
}
