package app.hotrank.di;

import com.android.dmbz.xiu.model.entity.HotThemeInfo;
import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * Callbacks the presenter uses to push a theme list, a video list or an empty state.
 */
public interface HotThemeView extends IView {

    void showHotThemeList(List<HotThemeInfo> infoList);

    void showEmpty();

    void onSuccess(List<Video> videoList);
}
