/*
 * Supplies the two network calls the style presenter needs. Each one looks up the VideoApi
 * Retrofit service from the repository manager and returns its Observable unchanged. Nothing is
 * subscribed or scheduled here; the presenter picks threads and handles results.
 */
package com.android.dmbz.xiu.app.aidraw.stytleproduce;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgToImgReq;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.jess.arms.mvp.BaseModel;

import io.reactivex.Observable;

import api.VideoApi;

import contract.AiStyleProduce;

public class AiStyleProduceModel extends BaseModel implements AiStyleProduce {

    public AiStyleProduceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public Observable<SubmitImgResp> submitPaintingReq(SubmitImgToImgReq submitImgToImgReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).submitPaintingReq(submitImgToImgReq);
    }

    @Override
    public Observable<VodUploadInfoResp> createUploadImage(BaseReq baseReq) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).createUploadImage(baseReq);
    }
}
