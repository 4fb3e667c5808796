/*
 * Serves as the data source for the hot-word presenter. Each query method fetches the VideoApi
 * Retrofit service from the repository manager and returns the request Observable without
 * subscribing, so no network call happens until the presenter subscribes. queryHotVideos maps to
 * queryLwpSearchKeywordList and queryNewVideos maps to queryWpSearchKeywordList.
 */
package com.android.dmbz.xiu.app.search.hotword;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.hotword.di.HotWordModelContract;

import retrofit2.http.Body;

public class HotWordModel extends BaseModel implements HotWordModelContract {

    public HotWordModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> queryHotVideos(@Body BaseReq baseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryLwpSearchKeywordList(baseReq);
    }

    @Override
    public Observable<QueryVideoResp> queryNewVideos(@Body BaseReq baseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryWpSearchKeywordList(baseReq);
    }
}
