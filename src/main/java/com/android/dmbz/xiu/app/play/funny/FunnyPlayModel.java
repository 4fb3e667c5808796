/*
 * Supplies the network calls behind the funny-play screen through FunnyPlayModelContract. Each
 * query method passes its request straight to one remote endpoint and returns the Observable
 * unchanged. All but queryVrbtList obtain VideoApi from the repository manager. queryVrbtList
 * instead uses RingService from the RingServiceManager singleton and yields a QueryVideoListResp.
 * Nothing is subscribed here; the caller subscribes and picks the threads.
 */
package com.android.dmbz.xiu.app.play.funny;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryAvatarPageReq;
import com.android.dmbz.xiu.model.req.QueryFestivalPageReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.ring.api.RingService;
import com.android.ring.api.RingServiceManager;
import com.jess.arms.mvp.BaseModel;
import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.client.access.model.resp.QueryVideoListResp;

import contract.FunnyPlayModelContract;

import io.reactivex.Observable;

public class FunnyPlayModel extends BaseModel implements FunnyPlayModelContract {

    public FunnyPlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryAvatarPage(QueryAvatarPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byAvatarColumns(req);
    }

    @Override
    public Observable<QueryVideoResp> queryHomeEnterList(QueryHomeEnterListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byHomeEnter(req);
    }

    @Override
    public Observable<QueryVideoResp> queryFestivalPage(QueryFestivalPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byFestivalColumnsId(req);
    }

    @Override
    public Observable<QueryVideoResp> queryAmuseList(QueryAmuseListReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byAmuseId(req);
    }

    @Override
    public Observable<QueryVideoResp> queryDefaultVideos(BaseQueryReq req) {
        // Default videos come from the queryDyNicknameList endpoint, which takes a plain
        // BaseQueryReq.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryDyNicknameList(req);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperPage(QueryWallpaperPageReq req) {
        // Wallpaper pages use the V2 column endpoint byWpColumnsV2.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byWpColumnsV2(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoListResp> queryVrbtList(BaseQueryRingReq req) {
        // Uses RingServiceManager rather than mRepositoryManager, with the ring request and
        // response types.
        return RingServiceManager.getInstance().getService(RingService.class).queryVrbtList(req);
    }

    @Override
    public Observable<QueryVideoResp> queryOnlineVideos(BaseQueryReq req) {
        // Online videos are served by the queryTimeWpList endpoint.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryTimeWpList(req);
    }
}
