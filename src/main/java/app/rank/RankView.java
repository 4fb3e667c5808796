/*
 * View callbacks for rank results: a list on success, a bare error otherwise.
 */
package app.rank;

import com.android.dmbz.xiu.model.entity.RankInfo;
import com.jess.arms.mvp.IView;

import java.util.List;

public interface RankView extends IView {

    void onSuccess(List<RankInfo> rankInfoList);

    void onError();
}
