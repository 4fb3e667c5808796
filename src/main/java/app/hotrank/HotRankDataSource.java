/*
 * Model contract for the hot-search ranking: one call turning a HotSearchReq into an Observable
 * QueryHotSearchListResp.
 */
package app.hotrank;

import com.android.dmbz.xiu.model.req.HotSearchReq;
import com.android.dmbz.xiu.model.resp.QueryHotSearchListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface HotRankDataSource extends IModel {

    Observable<QueryHotSearchListResp> queryHotSearchList(HotSearchReq hotSearchReq);
}
