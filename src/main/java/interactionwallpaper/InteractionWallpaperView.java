package interactionwallpaper;

import com.android.dmbz.xiu.model.entity.Video;
import com.jess.arms.mvp.IView;

import java.util.List;

/**
 * View side of the interaction wallpaper screen. The presenter receives it through its constructor.
 */
public interface InteractionWallpaperView extends IView {

    void hasMore(boolean hasMore);

    // videos: the whole list; start/count: the newly appended range
    void onSuccess(List<Video> videos, int start, int count);
}
