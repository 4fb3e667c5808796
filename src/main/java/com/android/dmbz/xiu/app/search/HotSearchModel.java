/*
 * Data source for the hot search screen. Each method fetches the VideoApi Retrofit service from
 * the repository manager and returns its Observable unchanged, leaving threading and subscribing
 * to the caller.
 */
package com.android.dmbz.xiu.app.search;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryHotColumnsResp;
import com.android.dmbz.xiu.model.resp.QueryKeywordListResp;
import com.jess.arms.mvp.BaseModel;

import app.search.HotSearchModelContract;

import io.reactivex.Observable;

import retrofit2.http.Body;

public class HotSearchModel extends BaseModel implements HotSearchModelContract {

    public HotSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }
    @Override
    public Observable<QueryKeywordListResp> queryHotKeywords(@Body BaseReq req) {
        // The request body is passed through as is, and this method adds no caching or error
        // handling.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).querySearchKeywordListV3(req);
    }
    @Override
    public Observable<QueryHotColumnsResp> queryHotColumns(@Body BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryHotColumnsList(req);
    }
}
