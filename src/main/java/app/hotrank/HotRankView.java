/*
 * View contract that receives the hot-search entries to display as a HotSearchInfo list.
 */
package app.hotrank;

import com.android.dmbz.xiu.model.entity.HotSearchInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface HotRankView extends IView {
    void showHotSearchList(List<HotSearchInfo> dataSet);
}
