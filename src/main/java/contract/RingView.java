package contract;

import com.android.ring.entity.BannerItem;
import com.android.ring.entity.RingItem;
import com.jess.arms.mvp.IView;

import java.util.List;

/** A paged ring list: page is 1-based; a null exception means an empty or failed answer. */
public interface RingView extends IView {
    void showItems(int page, List<RingItem> items);

    void showError(int page, Exception exception);

    void hasMore(boolean more);

    void setBanners(List<BannerItem> banners);
}
