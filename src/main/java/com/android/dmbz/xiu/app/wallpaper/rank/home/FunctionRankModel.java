/*
 * Supplies the function ranking data to the presenter by asking the repository manager for the
 * Retrofit VideoApi service and returning its queryFunctionRankList call as an Observable, which
 * the caller subscribes to and schedules.
 */
package com.android.dmbz.xiu.app.wallpaper.rank.home;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.FunctionRankResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.functionrank.FunctionRankService;

public class FunctionRankModel extends BaseModel implements FunctionRankService {
    public FunctionRankModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<FunctionRankResp> fetchFunctionRank(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryFunctionRankList(req);
    }
}
