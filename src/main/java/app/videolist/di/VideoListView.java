/*
 * View callbacks: a more-pages flag, plus video results delivered with page numbers or as a plain
 * list.
 */
package app.videolist.di;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface VideoListView extends IView {

    void hasMore(boolean hasMore);

    void onSuccess(List<Video> videos, int pageIndex, int totalPage);

    void onSuccess(List<Video> vrbts);
}
