/*
 * Fetches rank info for the rank screen by passing the request to the VideoApi Retrofit service
 * obtained from the repository manager. gson and application are set by RankModel_MembersInjector
 * and released in onDestroy.
 */
package com.android.dmbz.xiu.app.rank;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import app.rank.RankService;

import com.android.dmbz.xiu.model.req.RankListReq;
import com.android.dmbz.xiu.model.resp.QueryRankInfoResp;
import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

public class RankModel extends BaseModel implements RankService {
    Gson gson;
    Application application;


    public RankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<QueryRankInfoResp> queryRankInfo(RankListReq req) {
        // Returns the service's observable without subscribing; the caller picks the threads, and
        // RankPresenter subscribes on the io scheduler.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryRankList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
