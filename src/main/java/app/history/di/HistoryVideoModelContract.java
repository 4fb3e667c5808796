/*
 * Callbacks through which a screen receives a loaded list of videos and whether more remain to
 * load.
 */
package app.history.di;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface HistoryVideoModelContract extends IView {
    void hasMore(boolean hasMore);

    void onSuccess(List<Video> videos);
}
