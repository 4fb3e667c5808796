package data.model;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the funny play screen. The presenter receives it through its constructor.
 */
public interface FunnyVideoView extends IView {

    void showLoading4();

    void hideLoading4();

    void refresh();

    void onDismiss();

    void hasMore(boolean hasMore);

    void onSuccess(List<Video> list, int oldCount, int addedCount);
}
