package contract;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the funny play screen: one query per feed source.
 */
public interface FunnyPlayModelContract extends IModel {

    Observable<QueryVideoResp> queryAvatarPage(QueryAvatarPageReq req);

    Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq req);

    Observable<QueryVideoResp> queryFestivalPage(QueryFestivalPageReq req);

    Observable<QueryVideoResp> queryAmuseList(QueryAmuseListReq req);

    Observable<QueryVideoResp> queryDefaultVideos(BaseQueryReq req);

    Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq req);

    Observable<QueryVideoListResp> queryVrbtList(BaseQueryRingReq req);

    Observable<QueryVideoResp> queryOnlineVideos(BaseQueryReq req);
}
