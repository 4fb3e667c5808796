/*
 * Model contract for sending user information: five upload calls, each taking an UploadUserInfoReq
 * and emitting a BaseResp through an RxJava Observable.
 */
package userinfo;

import com.android.dmbz.xiu.model.req.UploadUserInfoReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.jess.arms.mvp.IModel;

import io.reactivex.Observable;

public interface UserInfoService extends IModel {

    Observable<BaseResp> uploadBaseInfo(UploadUserInfoReq letterReq);

    Observable<BaseResp> uploadExtraInfo(UploadUserInfoReq letterReq);

    Observable<BaseResp> uploadContactInfo(UploadUserInfoReq letterReq);

    Observable<BaseResp> uploadSettings(UploadUserInfoReq letterReq);

    Observable<BaseResp> uploadProfile(UploadUserInfoReq letterReq);

}
