/*
 * Model contract for submitting a UserWantReq, answered by an Observable of the generic BaseResp.
 */
package app.userwant;

import com.android.dmbz.xiu.model.req.UserWantReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface UserWantDataSource extends IModel {

    Observable<BaseResp> submitUserWant(UserWantReq userWantReq);
}
