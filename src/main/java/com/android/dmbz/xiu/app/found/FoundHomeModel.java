/*
 * Supplies discover-home data: queryFoundHome gets the VideoApi Retrofit service from the
 * repository manager and returns its queryFindInfoList Observable for the given request, with no
 * caching or transformation here.
 */
package com.android.dmbz.xiu.app.found;

import api.VideoApi;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryFoundHomeResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import app.found.home.FoundHomeService;

import io.reactivex.Observable;

public class FoundHomeModel extends BaseModel implements FoundHomeService {

    public FoundHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryFoundHomeResp> queryFoundHome(BaseReq request) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryFindInfoList(request);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
