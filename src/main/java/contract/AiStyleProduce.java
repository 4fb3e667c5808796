package contract;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgToImgReq;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.android.dmbz.xiu.model.resp.VodUploadInfoResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of AI style: upload credentials for the photo, then the style request.
 */
public interface AiStyleProduce extends IModel {

    Observable<SubmitImgResp> submitPaintingReq(SubmitImgToImgReq req);

    Observable<VodUploadInfoResp> createUploadImage(BaseReq req);
}
