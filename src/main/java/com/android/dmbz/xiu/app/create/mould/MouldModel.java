/*
 * Serves the presenter's page requests by passing a QueryMouldReq to queryMouldList on the
 * Retrofit VideoApi obtained from the repository manager.
 */
package com.android.dmbz.xiu.app.create.mould;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryMouldReq;
import com.android.dmbz.xiu.model.resp.QueryMouldResp;
import com.jess.arms.mvp.BaseModel;

import mould.app.MouldService;

import io.reactivex.Observable;

public class MouldModel extends BaseModel implements MouldService {
    public MouldModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * 查询影集模板
     */
    @Override
    public Observable<QueryMouldResp> queryMould(QueryMouldReq req) {
        // Nothing is sent until the returned Observable is subscribed, as MouldPresenter.loadPage
        // does.
        return this.mRepositoryManager
                .obtainRetrofitService(VideoApi.class)
                .queryMouldList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
