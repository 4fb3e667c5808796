/*
 * Supplies the account-cancel network call to the presenter: cancelAccount gets the UserApi
 * Retrofit service from the repository manager and returns its cancelAccountNew Observable
 * unchanged, leaving threading and subscription to the caller.
 */
package com.android.dmbz.xiu.app.account.cancel;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.UserApi;

import app.accountcancel.AccountCancelService;

import retrofit2.http.Body;

public class AccountCancelModel extends BaseModel implements AccountCancelService {

    public AccountCancelModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResp> cancelAccount(@Body BaseReq req) {
        return mRepositoryManager
                .obtainRetrofitService(UserApi.class)
                .cancelAccountNew(req);
    }
}
