/*
 * Supplies the function-entry request by getting the VideoApi Retrofit service from the repository
 * manager and returning its Observable unchanged.
 */
package com.android.dmbz.xiu.app.more;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import contract.MoreFunctionModelContract;

public class MoreFunctionModel extends BaseModel implements MoreFunctionModelContract {

    public MoreFunctionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<HomeFunctionResp> queryHomeEnter(QueryHomeEnterReq req) {
        // The service is obtained on every call; the request is not sent until someone subscribes
        // to the returned Observable.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryHomeEnterList(req);
    }
}
