/*
 * Declares the two data queries a video list model offers, each mapping a request object to an
 * RxJava Observable of its matching response type.
 */
package app.videolist.di;

import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.jess.arms.mvp.IModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

public interface VideoListContract extends IModel {

    Observable<QueryVideoListResp> querySettingVrbtList(BaseQueryRingReq req);

    Observable<QueryCreatorProductionResp> queryCreatorProduction(QueryCreatorProductionReq req);
}
