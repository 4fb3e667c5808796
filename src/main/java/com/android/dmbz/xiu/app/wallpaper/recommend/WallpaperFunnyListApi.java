/*
 * Declares eight list queries, each taking one request object and returning an RxJava Observable
 * of the response, with no state shared between them.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.IModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

/**
 * Queries the funny-list presenter receives as its model. All return QueryVideoResp except
 * queryVrbtList, which takes a BaseQueryRingReq and returns QueryVideoListResp.
 */
public interface WallpaperFunnyListApi extends IModel {
    Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq req);

    Observable<QueryVideoResp> queryAmuseList(QueryAmuseListReq req);

    /**
     * queryFunnyVideos, queryRecommendVideos, queryLatestVideos and queryHotVideos all take the
     * same BaseQueryReq type, so the request type alone does not tell which list is asked for.
     */
    Observable<QueryVideoResp> queryFunnyVideos(BaseQueryReq req);

    Observable<QueryVideoResp> queryRecommendVideos(BaseQueryReq req);

    Observable<QueryVideoResp> queryRank(RankReq req);

    Observable<QueryVideoResp> queryLatestVideos(BaseQueryReq req);

    /**
     * Its request and response classes come from a different package than the other queries', so
     * callers handle a separate response type here.
     */
    Observable<QueryVideoListResp> queryVrbtList(BaseQueryRingReq req);

    Observable<QueryVideoResp> queryHotVideos(BaseQueryReq req);
}
