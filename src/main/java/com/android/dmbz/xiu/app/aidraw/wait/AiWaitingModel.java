/*
 * Gives the waiting screen two server queries for a generation result. Each one gets the VideoApi
 * Retrofit service from the repository manager and returns its observable for the request
 * unchanged. The presenter chooses between them by the request's source value, and nothing is
 * cached here.
 */
package com.android.dmbz.xiu.app.aidraw.wait;

import api.VideoApi;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.resp.QueryImgResultResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import aiwaiting.AiWaiting;

import io.reactivex.Observable;

public class AiWaitingModel extends BaseModel implements AiWaiting {
    public AiWaitingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryImgResultResp> queryPaintingResult(AiImgResultReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryPaintingResult(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryImgResultResp> queryGcResult(AiImgResultReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryGcResult(req);
    }
}
