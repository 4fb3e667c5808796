/*
 * View contract that receives one QueryRankResp to display.
 */
package rank;

import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.jess.arms.mvp.IView;

public interface RankView extends IView {

    void showRankList(QueryRankResp resp);
}
