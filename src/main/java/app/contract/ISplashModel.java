package app.contract;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.QueryAppConfigResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

/**
 * Model side of the splash screen: the server app config.
 */
public interface ISplashModel extends IModel {
    Observable<QueryAppConfigResp> queryAppConfig(BaseReq baseReq);
}
