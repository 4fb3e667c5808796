/*
 * Declares the single rank query, an Observable of QueryRankInfoResp for a given RankListReq.
 */
package app.rank;

import com.android.dmbz.xiu.model.req.RankListReq;
import com.android.dmbz.xiu.model.resp.QueryRankInfoResp;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface RankService extends IModel {

    /**
     * 查询排行榜信息
     */
    Observable<QueryRankInfoResp> queryRankInfo(RankListReq req);

}
