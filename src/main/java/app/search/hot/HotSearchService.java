package app.search.hot;

import com.android.dmbz.xiu.model.req.QueryHotColumnsReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * The request is sent as the call body, and the video response arrives as an Observable.
 */
public interface HotSearchService extends IModel {

    Observable<QueryVideoResp> queryHotColumns(@Body QueryHotColumnsReq reqEntity);

}
