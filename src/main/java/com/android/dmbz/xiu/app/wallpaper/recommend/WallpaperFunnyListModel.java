/*
 * Model for a funny-video list screen. Each query method except queryVrbtList obtains the VideoApi
 * Retrofit service from the repository manager inherited from BaseModel and returns that
 * endpoint's Observable unchanged, so subscribing, threading and error handling are left to the
 * caller. queryVrbtList goes through the RingServiceManager singleton's RingService instead. The
 * gson and application fields are filled from outside by WallpaperFunnyListModel_MembersInjector
 * and cleared in onDestroy.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.RankReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

import api.VideoApi;


/**
 * 搞笑列表 Model 层
 */
public class WallpaperFunnyListModel extends BaseModel implements WallpaperFunnyListApi {

    /**
     * Package-private so the members injector in this package can assign them; no method in this
     * class reads either field.
     */
    Gson gson;
    Application application;

    /**
     * The repository manager handed to the superclass is what every VideoApi call below reaches
     * through mRepositoryManager.
     */
    public WallpaperFunnyListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byHomeEnter(req);
    }

    @Override
    public Observable<QueryVideoResp> queryAmuseList(QueryAmuseListReq amuseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byAmuseId(amuseReq);
    }

    @Override
    public Observable<QueryVideoResp> queryFunnyVideos(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .queryBatchWpContent(req);
    }

    @Override
    public Observable<QueryVideoResp> queryRecommendVideos(BaseQueryReq req) {
        // Method names differ from the VideoApi endpoints they call, so check the endpoint here
        // before changing what a caller of this method receives.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .queryDyNicknameList(req);
    }

    @Override
    public Observable<QueryVideoResp> queryRank(RankReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .byFunctionRankId(req);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are released; neither field is
        // usable after destruction.
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }

    @Override
    public Observable<QueryVideoResp> queryLatestVideos(BaseQueryReq baseQueryReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .querySimilarProduction(baseQueryReq);
    }


    /**
     * 查vrbt
     */
    @Override
    public Observable<QueryVideoListResp> queryVrbtList(BaseQueryRingReq req) {
        // Does not use mRepositoryManager, and its response type is QueryVideoListResp rather than
        // QueryVideoResp.
        return RingServiceManager.getInstance().getService(RingService.class)
                .queryVrbtList(req);
    }

    @Override
    public Observable<QueryVideoResp> queryHotVideos(BaseQueryReq baseQueryReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class)
                .queryTimeWpList(baseQueryReq);

    }
}
