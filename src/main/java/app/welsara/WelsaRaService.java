package app.welsara;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.WelsaRaResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model-side contract for loading the function ranking, answered as an Observable.
 */
public interface WelsaRaService extends IModel {
    Observable<WelsaRaResp> fetchWelsaRa(BaseReq req);
}
