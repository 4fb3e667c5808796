package aiwaiting;

import com.android.dmbz.xiu.model.req.AiImgResultReq;
import com.android.dmbz.xiu.model.resp.QueryImgResultResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the AI waiting screen: polls a painting (from 0) or a style (from 1) result.
 */
public interface AiWaiting extends IModel {

    Observable<QueryImgResultResp> queryPaintingResult(AiImgResultReq req);

    Observable<QueryImgResultResp> queryGcResult(AiImgResultReq req);
}
