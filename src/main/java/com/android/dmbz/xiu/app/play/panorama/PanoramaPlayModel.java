/*
 * Implements VideoService for the panorama player. Each request object becomes a Retrofit call
 * obtained from the repository manager, and that call's Observable is returned unchanged. Video
 * queries go to VideoApi and collection operations go to UserApi. Save and delete choose between
 * two endpoints depending on whether a non-blank mobile value is stored in PrefsStore.
 * queryVideoFeed also reads RuntimeConfig's age group to choose the endpoint and, when needed,
 * rebuild the request.
 */
package com.android.dmbz.xiu.app.play.panorama;

import api.UserApi;
import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.QueryAmuseListReq;
import com.android.dmbz.xiu.model.req.QueryHomeEnterListReq;
import com.android.dmbz.xiu.model.req.QueryWallpaperPageReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import app.core.RuntimeConfig;

import io.reactivex.Observable;

import app.util.PrefsStore;
import text.StringUtils;

import app.play.video.VideoService;

public class PanoramaPlayModel extends BaseModel implements VideoService {

    public PanoramaPlayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryVideoPage(VideoPageReq videoPageReq) {
        // Services are fetched from the repository manager on every call, and this class keeps no
        // reference to them.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).searchMix(videoPageReq);
    }

    @Override
    public Observable<QueryVideoResp> queryVideoByCondition(BaseQueryReq baseQueryReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryGravityContent(baseQueryReq);
    }

    @Override
    public Observable<QueryVideoResp> queryHomeEnterVideos(QueryHomeEnterListReq queryHomeEnterListReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byHomeEnter(queryHomeEnterListReq);
    }

    @Override
    public Observable<QueryVideoResp> queryAmuseVideos(QueryAmuseListReq queryAmuseListReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byAmuseId(queryAmuseListReq);
    }

    @Override
    public Observable<BaseResp> deleteCollect(DeleteCollectReq deleteCollectReq) {
        // A stored non-blank mobile value selects deleteCollect. A missing or blank one sends the
        // same request to deletePreCollect.
        if (StringUtils.isNonBlank(PrefsStore.getInstance().getString("mobile")))
            return mRepositoryManager.obtainRetrofitService(UserApi.class).deleteCollect(deleteCollectReq);
        else
            return mRepositoryManager.obtainRetrofitService(UserApi.class).deletePreCollect(deleteCollectReq);
    }

    @Override
    public Observable<BaseResp> saveCollect(SaveCollectReq saveCollectReq) {
        // This makes the same choice as deleteCollect: saveCollect when a mobile value is stored,
        // savePreCollect otherwise.
        if (StringUtils.isNonBlank(PrefsStore.getInstance().getString("mobile")))
            return mRepositoryManager.obtainRetrofitService(UserApi.class).saveCollect(saveCollectReq);
        else
            return mRepositoryManager.obtainRetrofitService(UserApi.class).savePreCollect(saveCollectReq);
    }

    @Override
    public Observable<QueryVideoResp> queryRecommendVideos(VideoPageReq videoPageReq) {
        // This is served by UserApi's collect page endpoint, not by VideoApi.
        return mRepositoryManager.obtainRetrofitService(UserApi.class).queryCollectPage(videoPageReq);
    }

    @Override
    public Observable<QueryVideoResp> queryWallpaperVideos(QueryWallpaperPageReq queryWallpaperPageReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byWpColumnsV2(queryWallpaperPageReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> queryVideoFeed(VideoPageReq req) {
        // Example: group 2 sends a new request with the page index, the page size, 2 and false to
        // byColumnsNew. Group 0 or 1 sends the caller's request unchanged to byColumns.
        int group = RuntimeConfig.getInstance().resolveAgeGroup();
        if (group > 1) {
            // Only page index, page size and columns id are copied from req, so any other fields
            // it carries are not sent on this path.
            VideoPageReq req2 = new VideoPageReq(req.getPageIndex(), req.getPageSize(), group, false);
            req2.setColumnsId(req.getColumnsId());
            return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumnsNew(req2);
        } else {
            return mRepositoryManager.obtainRetrofitService(VideoApi.class).byColumns(req);
        }
    }
}
