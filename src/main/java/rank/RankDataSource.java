/*
 * Model contract: fetchRankList maps a RankReq to an RxJava Observable emitting a QueryRankResp.
 */
package rank;

import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryRankResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface RankDataSource extends IModel {

    Observable<QueryRankResp> fetchRankList(RankReq req);
}
