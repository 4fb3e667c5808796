/*
 * Supplies the four network calls of the template operation screen: fetching upload info, saving
 * upload info, submitting an image cutout and polling its result. Each method obtains the VideoApi
 * Retrofit service from the repository manager and returns that call's Observable without
 * subscribing. The presenter chooses threads and subscribes, and that is when the request is sent.
 */
package com.android.dmbz.xiu.app.create.recommend.operation;

import api.VideoApi;

import com.jess.arms.integration.IRepositoryManager;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.SubmitMattingReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryMattingResultResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.jess.arms.mvp.BaseModel;

import app.operation.TemplateOperationService;

import io.reactivex.Observable;

public class TemplateOperationModel extends BaseModel implements TemplateOperationService {

    public TemplateOperationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<VodUploadInfoResp> fetchVodUploadInfo(BaseReq req) {
        // The interface name differs from the API method: fetchVodUploadInfo maps to
        // createUploadImage and saveVodUploadInfo maps to saveCheckWp.
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).createUploadImage(req);
    }

    @Override
    public Observable<BaseResp> saveVodUploadInfo(SaveVodUploadInfoReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).saveCheckWp(req);
    }

    @Override
    public Observable<SubmitImgResp> submitMatting(SubmitMattingReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).submitMattingRequest(req);
    }

    @Override
    public Observable<QueryMattingResultResp> queryMattingResult(AiImgResultReq req) {
        return mRepositoryManager.obtainRetrofitService(VideoApi.class).queryMattingResult(req);
    }

    /**
     * Only defers to BaseModel; this model keeps no state of its own to release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
