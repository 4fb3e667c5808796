package app.accountcancel;

import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

import retrofit2.http.Body;

/**
 * Model-side contract for the account cancellation request, answered as an Observable.
 */
public interface AccountCancelService extends IModel {
    Observable<BaseResp> cancelAccount(@Body BaseReq req);
}
