package com.android.dmbz.xiu.app.feedback;

import com.android.dmbz.xiu.model.req.FeedbackReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import api.UserApi;
import app.feedback.FeedbackModelContract;
import io.reactivex.Observable;

public class FeedbackModel extends BaseModel implements FeedbackModelContract {

    public FeedbackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<BaseResp> saveAdvice(FeedbackReq req) {
        return mRepositoryManager.obtainRetrofitService(UserApi.class).saveAdvice(req);
    }
}
