/*
 * Turns each video, favorite, production and ringtone query into a network call and hands back the
 * resulting Observable without subscribing to it. Most methods obtain a Retrofit interface for
 * video or user endpoints from the repository manager and pass the request straight through, and
 * several different queries share one endpoint. Only liking, saving and deleting favorites choose
 * an endpoint at run time, from the age group or from the stored mobile value. The two ring calls
 * go through a separate ring service manager instead of the repository manager.
 */
package com.android.dmbz.xiu.app.play;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.HotSpotVideoReq;
import com.android.dmbz.xiu.model.req.QueryCreatorProductionReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.req.QueryTabVideoListReq;
import com.android.dmbz.xiu.model.req.QueryVideoByTagReq;
import com.android.dmbz.xiu.model.req.QueryVideoReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperRecommendReq;
import com.android.dmbz.xiu.model.req.RecommendVideoReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryCreatorProductionResp;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SameVideoResp;
import com.android.dmbz.xiu.model.resp.VideoResp;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.jess.arms.mvp.BaseModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.DeleteVrbtReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import io.reactivex.Observable;

import app.core.RuntimeConfig;

import api.UserApi;
import api.VideoApi;

import app.util.PrefsStore;
import app.util.StringUtils;

import app.immersion.VideoService;

/**
 * Acts as the VideoService data source; the caller subscribes to the returned Observables and so
 * decides threading and when each request is sent.
 */
public class ImmersionPlayModel extends BaseModel implements VideoService {

    /**
     * The repository manager supplies the Retrofit service instances that every non-ring query
     * below relies on.
     */
    public ImmersionPlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> queryRecommendVideos(RecommendVideoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCategoryId(req);
    }

    /**
     * Picks the endpoint from the resolved age group. With an age group of 2 or more, a new
     * request is built from the caller's page index and page size plus that age group and false,
     * the column id is copied over, and the newer column endpoint is called; with 1 or below, the
     * caller's request goes unchanged to the older column endpoint. Only page index, page size and
     * column id are taken from the caller's request in the first case.
     */
    @Override
    public Observable<QueryVideoResp> queryLikedVideos(VideoPageReq req) {
        int ageType = RuntimeConfig.getInstance().resolveAgeGroup();
        if (ageType > 1) {
            VideoPageReq p = new VideoPageReq(req.getPageIndex(), req.getPageSize(), ageType, false);
            p.setColumnsId(req.getColumnsId());
            return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumnsNew(p);
        }
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumns(req);
    }

    /**
     * Recent, newest and hot lists send the same column request, so any difference between them
     * has to come from the request the caller builds.
     */
    @Override
    public Observable<QueryVideoResp> queryRecentVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumns(req);
    }

    @Override
    public Observable<QueryVideoResp> queryNewestVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumns(req);
    }

    @Override
    public Observable<QueryVideoResp> queryTabVideos(QueryTabVideoListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryTabVideoList(req);
    }

    /**
     * Creator and user video lists share the by-creator endpoint.
     */
    @Override
    public Observable<QueryVideoResp> queryCreatorVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCreator(req);
    }

    /**
     * Category and banner queries both call the similar-production endpoint with a base query
     * request.
     */
    @Override
    public Observable<QueryVideoResp> queryCategoryVideos(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySimilarProduction(req);
    }

    @Override
    public Observable<QueryVideoResp> queryVideoPage(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).searchMix(req);
    }

    /**
     * Downloaded and favorite lists both read the user's collect page, so they return the same
     * data for the same request.
     */
    @Override
    public Observable<QueryVideoResp> queryDownloadedVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryCollectPage(req);
    }

    /**
     * Returns a single video rather than a page, read from the by-id endpoint.
     */
    @Override
    public Observable<VideoResp> queryVideo(QueryVideoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byId(req);
    }


    @Override
    public Observable<QueryVideoResp> queryBannerVideos(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySimilarProduction(req);
    }

    /**
     * Base videos come from the original-recommendation endpoint rather than the
     * similar-production one used by the category and banner queries.
     */
    @Override
    public Observable<QueryVideoResp> queryBaseVideos(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWpOriginalRecommend(req);
    }

    @Override
    public Observable<QueryVideoResp> queryHomeEnterVideos(QueryHomeEnterListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byHomeEnter(req);
    }

    @Override
    public Observable<QueryVideoResp> queryVideosByTag(QueryVideoByTagReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryVideoByTag(req);
    }

    @Override
    public Observable<QueryVideoResp> queryHotSpotVideos(HotSpotVideoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryVideosByHotspotId(req);
    }

    @Override
    public Observable<QueryVideoResp> queryHotVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumns(req);
    }

    @Override
    public Observable<QueryVideoResp> queryTopicVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byTag(req);
    }

    @Override
    public Observable<QueryVideoResp> queryUserVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byCreator(req);
    }

    @Override
    public Observable<QueryVideoResp> queryFestivalVideos(QueryFestivalPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byFestivalColumnsId(req);
    }

    @Override
    public Observable<QueryVideoResp> queryFavoriteVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryCollectPage(req);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperRecommend(QueryWallpaperRecommendReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byRecommendEnter(req);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byWpColumnsV2(req);
    }

    @Override
    public Observable<QueryMouldResp> queryMould(QueryMouldReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryMouldList(req);
    }

    /**
     * A user's productions come from the user API, while a creator's productions below come from
     * the video API with their own request type.
     */
    @Override
    public Observable<ProductionResp> queryProductions(BaseQueryReq req) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryUserProductionNew(req);
    }

    @Override
    public Observable<QueryCreatorProductionResp> queryCreatorProductions(QueryCreatorProductionReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySameCreatorProduction(req);
    }

    /**
     * Chooses between the regular and the pre-collect save by the stored mobile value: when
     * StringUtils.isNonBlank accepts it the regular endpoint is used, otherwise the pre-collect
     * one. The same request object is sent either way.
     */
    @Override
    public Observable<BaseResp> saveCollect(SaveCollectReq req) {
        String mobile = PrefsStore.getInstance().getString("mobile");
        if (StringUtils.isNonBlank(mobile)) {
            return mRepositoryManager.obtainRetrofitService(UserApi.class).saveCollect(req);
        }
        return mRepositoryManager.obtainRetrofitService(UserApi.class).savePreCollect(req);
    }

    /**
     * Uses the same mobile check as saveCollect, so a removal goes to the endpoint matching the
     * one the save used, as long as the stored mobile value has not changed in between.
     */
    @Override
    public Observable<BaseResp> deleteCollect(DeleteCollectReq req) {
        String mobile = PrefsStore.getInstance().getString("mobile");
        if (StringUtils.isNonBlank(mobile)) {
            return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteCollect(req);
        }
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deletePreCollect(req);
    }

    /**
     * Bypasses the repository manager and calls the ring service obtained from the ring service
     * manager singleton.
     */
    @Override
    public Observable<QueryVideoListResp> querySettingVrbtList(BaseQueryRingReq req) {
        return RingServiceManager.getInstance()
            .getService(RingService.class)
            .querySettingVrbtList(req);
    }

    @Override
    public Observable<BaseResp> deleteProduction(DeleteProductionReq req) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteUserProduction(req);
    }

    /**
     * Also routed through the ring service, and typed with the ring response rather than the app's
     * base response.
     */
    @Override
    public Observable<BaseRingResp> deleteVrbt(DeleteVrbtReq req) {
        return RingServiceManager.getInstance()
            .getService(RingService.class)
            .deleteVrbt(req);
    }

    /**
     * The only query returning a same-video response; it reads the same-production endpoint.
     */
    @Override
    public Observable<SameVideoResp> querySameVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySameProduction(req);
    }
}
