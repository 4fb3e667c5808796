package app.aistyle;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAiHomeStyleResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/** Model side of the AI style home: the style list. */
public interface AiStyleHomeModelContract extends IModel {

    Observable<QueryAiHomeStyleResp> queryAiHomeStyles(BaseReq req);
}
