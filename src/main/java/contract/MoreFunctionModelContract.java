package contract;

import com.android.dmbz.xiu.model.req.QueryHomeEnterReq;
import com.android.dmbz.xiu.model.resp.HomeFunctionResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of "more functions": the home function entry list.
 */
public interface MoreFunctionModelContract extends IModel {

    Observable<HomeFunctionResp> queryHomeEnter(QueryHomeEnterReq req);
}
