/*
 * Serves the hot-column video query by getting the Retrofit VideoApi service from the repository
 * manager and calling byHotColumnsId with the request. The service's Observable is returned as is,
 * and thread switching and subscription are left to the presenter.
 */
package com.android.dmbz.xiu.app.search.hotsearch;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryHotColumnsReq;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import retrofit2.http.Body;

import app.search.hot.HotSearchService;

public class HotSearchModel extends BaseModel implements HotSearchService {

    public HotSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryVideoResp> queryHotColumns(@Body QueryHotColumnsReq param) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).byHotColumnsId(param);
    }
}
