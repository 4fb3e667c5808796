package app.search.hot;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * onSuccess receives the video list. onError carries no detail about the failure.
 */
public interface HotSearchView extends IView {

    void onSuccess(List<Video> data);

    void onError();
}
