package app.aidraw;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.SubmitImgReq;
import com.android.dmbz.xiu.model.resp.QueryImgDescResp;
import com.android.dmbz.xiu.model.resp.QueryStyleResp;
import com.android.dmbz.xiu.model.resp.SubmitImgResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/** Model side of AI painting: a sample prompt, the style lists and the painting request. */
public interface AiDrawHomeService extends IModel {

    Observable<QueryImgDescResp> queryImgDesc(BaseReq req);

    Observable<QueryStyleResp> queryStyles(BaseReq req);

    Observable<SubmitImgResp> submitImg(SubmitImgReq req);

    Observable<QueryStyleResp> queryStyleOptions(BaseReq req);
}
