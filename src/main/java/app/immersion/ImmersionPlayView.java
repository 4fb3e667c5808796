/*
 * Callbacks a presenter calls on the immersion-play view: loading toggles, list display and paging
 * state, single-video updates, and dismissal.
 */
package app.immersion;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface ImmersionPlayView extends IView {

    //显示加载
    void showLoading3();

    //隐藏加载
    void hideLoading3();

    void refresh();

    void onSelectPart();

    //销毁
    void onDismiss();

    //更新视频
    void updateVideo(Video video, int num);

    //是否还有更多
    void hasMore(boolean hasMore);

    //显示视频数据
    void showVideos(List<Video> ls);

    void onSuccess(List<Video> list, int total, int type);
}
