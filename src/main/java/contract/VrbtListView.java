package contract;

import com.galmevio.client.domain.entity.VideoItem;
import com.jess.arms.mvp.IView;

import java.util.List;

/** The video ring-back tone list: the whole list, the old size and the number just added. */
public interface VrbtListView extends IView {
    void onSuccess(List<VideoItem> list, int oldSize, int added);

    void hasMore(boolean more);
}
