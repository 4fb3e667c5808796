/*
 * Fetches the painting style list by obtaining the VideoApi Retrofit service from the repository
 * manager and calling queryPaintingStyleList with the given request. The Observable is returned
 * unsubscribed, so the presenter chooses threads and lifecycle.
 */
package com.android.dmbz.xiu.app.aidraw.style;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAiHomeStyleResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import app.aistyle.AiStyleHomeModelContract;

public class AiStyleHomeModel extends BaseModel implements AiStyleHomeModelContract {

    public AiStyleHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<QueryAiHomeStyleResp> queryAiHomeStyles(BaseReq baseReq) {
        return this.mRepositoryManager.obtainRetrofitService(VideoApi.class).queryPaintingStyleList(baseReq);
    }
}
