package app.search;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryHotColumnsResp;
import com.android.dmbz.xiu.model.resp.QueryKeywordListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model contract of the hot-search page: hot keywords and hot columns.
 */
public interface HotSearchModelContract extends IModel {

    Observable<QueryKeywordListResp> queryHotKeywords(BaseReq req);

    Observable<QueryHotColumnsResp> queryHotColumns(BaseReq req);
}
