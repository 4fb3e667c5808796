/*
 * Supplies the search presenter's network calls. Each method gets the VideoApi Retrofit service
 * from the repository manager and returns that endpoint's Observable as it is, leaving threading
 * and subscription to the caller. Three methods yield a QueryVideoResp page of videos.
 * searchVideos instead yields a SearchResultResp, which may carry a jump target rather than a
 * video list.
 */
package com.android.dmbz.xiu.app.search.result;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.android.dmbz.xiu.model.resp.SearchResultResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;


public class WallpaperSearchResultModel extends BaseModel implements WallpaperSearchResultApi {


    public WallpaperSearchResultModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryVideoResp> queryHotVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).searchRecommendVideoList(req);
    }

    @Override
    public Observable<QueryVideoResp> queryVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).searchWp(req);
    }

    @Override
    public Observable<QueryVideoResp> queryFollowVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).search(req);
    }

    @Override
    public Observable<SearchResultResp> searchVideos(VideoPageReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).searchMixNew(req);
    }

    /**
     * Adds no cleanup of its own beyond the base model's.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
