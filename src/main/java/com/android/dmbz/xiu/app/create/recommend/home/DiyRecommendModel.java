/*
 * Data source for the collection list: querySpecialColumns gets the VideoApi service from the
 * repository manager and returns its collection request as an Observable, without subscribing. The
 * presenter decides the threads and consumes the result.
 */
package com.android.dmbz.xiu.app.create.recommend.home;

import com.jess.arms.integration.IRepositoryManager;

import app.recommend.columns.SpecialColumnsService;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.SpecialColumnsResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

public class DiyRecommendModel extends BaseModel implements SpecialColumnsService {

    public DiyRecommendModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<SpecialColumnsResp> querySpecialColumns(BaseReq req) {
        // Nothing is sent until someone subscribes; the presenter picks the threads when it does.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryCreateColumnsList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
