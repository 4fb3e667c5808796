/*
 * Provides the splash presenter's config request by turning a BaseReq into a Retrofit call on
 * VideoApi.queryConfigInfo, obtained through the repository manager.
 */
package com.android.dmbz.xiu.app.splash;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAppConfigResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.contract.ISplashModel;

public class BzSplashModel extends BaseModel implements ISplashModel {

    public BzSplashModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * The returned Observable is cold; nothing is sent until the caller subscribes.
     */
    @Override
    public Observable<QueryAppConfigResp> queryAppConfig(BaseReq baseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryConfigInfo(baseReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
