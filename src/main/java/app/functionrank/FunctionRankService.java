package app.functionrank;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.FunctionRankResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model-side contract for loading the function ranking, answered as an Observable.
 */
public interface FunctionRankService extends IModel {
    Observable<FunctionRankResp> fetchFunctionRank(BaseReq req);
}
