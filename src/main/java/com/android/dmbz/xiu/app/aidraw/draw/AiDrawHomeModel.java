/*
 * Supplies the four network calls behind the drawing screen. Each method gets the VideoApi
 * Retrofit service from the repository manager and returns its Observable unchanged, leaving
 * subscription and threading to the caller. queryStyles and queryStyleOptions take the same
 * request type but go to different endpoints: the keyword list and the style list.
 */
package com.android.dmbz.xiu.app.aidraw.draw;

import com.jess.arms.integration.IRepositoryManager;

import api.VideoApi;
import app.aidraw.AiDrawHomeService;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgReq;
import com.android.dmbz.xiu.model.resp.QueryImgDescResp;
import com.android.dmbz.xiu.model.resp.QueryStyleResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

public class AiDrawHomeModel extends BaseModel implements AiDrawHomeService {

    public AiDrawHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<QueryImgDescResp> queryImgDesc(BaseReq imgStyleReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryImgDesc(imgStyleReq);
    }

    @Override
   public Observable<QueryStyleResp> queryStyles(BaseReq imgStyleReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryImgKeywordList(imgStyleReq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<SubmitImgResp> submitImg(SubmitImgReq submitImgReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).submitGcReq(submitImgReq);
    }

    @Override
    public Observable<QueryStyleResp> queryStyleOptions(BaseReq baseReq){
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryImgStyleList(baseReq);
    }
}
