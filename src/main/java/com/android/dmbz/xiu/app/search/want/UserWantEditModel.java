/*
 * Sends the want request to the server. submitUserWant gets the UserApi Retrofit service from the
 * repository manager and returns its saveFavorite call as an Observable for the presenter to
 * subscribe to.
 */
package com.android.dmbz.xiu.app.search.want;

import api.UserApi;

import app.userwant.UserWantDataSource;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.UserWantReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class UserWantEditModel extends BaseModel implements UserWantDataSource {

    public UserWantEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<BaseResp> submitUserWant(UserWantReq wantReq) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).saveFavorite(wantReq);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
