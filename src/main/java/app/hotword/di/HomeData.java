/*
 * View contract for the hot-word presenter: it gets either a video list or an onError call with no
 * detail.
 */
package app.hotword.di;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface HomeData extends IView {
    void onSuccess(List<Video> videoList);

    void onError();
}
