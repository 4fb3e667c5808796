/*
 * View contract for a paged video list, plus a flag for whether more pages remain.
 */
package setskin;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface SkinListView extends IView {

    void hasMore(boolean more);

    void showVideos(int pageIndex, List<Video> videoList, int totalCount, int errorCode);
}
