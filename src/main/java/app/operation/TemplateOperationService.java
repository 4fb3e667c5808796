/*
 * Declares the model calls for the template operation flow: fetch upload info, submit a matting
 * task, query its result and save upload info, each returning an RxJava Observable of its response
 * type.
 */
package app.operation;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SaveVodUploadInfoReq;
import com.android.dmbz.xiu.model.req.SubmitMattingReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.QueryMattingResultResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;

import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Extending IModel lets TemplateOperationPresenterFactory pass an implementation to the presenter
 * as its model.
 */
public interface TemplateOperationService extends IModel {

    /**
     * 获取上传信息
     */
    Observable<VodUploadInfoResp> fetchVodUploadInfo(BaseReq request);

    /**
     * 提交任务
     */
    Observable<SubmitImgResp> submitMatting(SubmitMattingReq request);

    /**
     * 查询抠图结果
     */
    Observable<QueryMattingResultResp> queryMattingResult(AiImgResultReq request);

    /**
     * 保存上传信息
     */
    Observable<BaseResp> saveVodUploadInfo(SaveVodUploadInfoReq request);

}
