/*
 * Supplies hot-search data by passing the request unchanged to the VideoApi Retrofit service from
 * the repository manager.
 */
package com.android.dmbz.xiu.app.hotrank;

import com.jess.arms.integration.IRepositoryManager;

import api.VideoApi;

import com.android.dmbz.xiu.model.req.HotSearchReq;
import com.android.dmbz.xiu.model.resp.QueryHotSearchListResp;
import com.jess.arms.mvp.BaseModel;

import app.hotrank.HotRankDataSource;

import io.reactivex.Observable;

public class HotRankModel extends BaseModel implements HotRankDataSource {

    public HotRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryHotSearchListResp> queryHotSearchList(HotSearchReq req) {
        // No mapping or caching happens here; the network request runs only when the presenter
        // subscribes to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryHotSearchList(req);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
