/*
 * Supplies the home-screen data: queryAmuseHome builds the VideoApi Retrofit service through the
 * repository manager given to the constructor and returns its queryAmuseList call as an
 * Observable. Threading and subscription are left to the caller.
 */
package com.android.dmbz.xiu.app.funny;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAmuseHomeResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.funny.di.FunnyHomeModelContract;

public class FunnyHomeModel extends BaseModel implements FunnyHomeModelContract {

    public FunnyHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<QueryAmuseHomeResp> queryAmuseHome(BaseReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryAmuseList(req);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
