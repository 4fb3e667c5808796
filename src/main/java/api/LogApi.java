/*
 * Declares Retrofit endpoints that post client log records, plus two file uploads, with the body
 * sent as given. Each method carries the header Domain-Name: log. Every path starts with a slash,
 * so Retrofit resolves it against the root of the base URL's host. Log saves return RxJava
 * Observables that send nothing until subscribed, while uploads return Calls that run through
 * execute or enqueue.
 */
package api;

import com.android.dmbz.xiu.model.req.ABTestLogSaveReq;
import com.android.dmbz.xiu.model.req.BellLogReq;
import com.android.dmbz.xiu.model.req.ChargeLogReq;
import com.android.dmbz.xiu.model.req.LogSaveReq;
import com.android.dmbz.xiu.model.req.PersonalizedLogSaveReq;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.UploadFileResp;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LogApi {
    /**
     * Three save methods share LogSaveReq and differ only in path, so the caller picks the kind of
     * log by choosing the method.
     */
    @Headers("Domain-Name: log")
    @POST("/client/log/save_operate_log")
    Observable<BaseResp> saveOperateLog(@Body LogSaveReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_create_operate_log")
    Observable<BaseResp> saveCreateOperateLog(@Body LogSaveReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_bell_operate_log")
    Observable<BaseResp> saveBellOperateLog(@Body BellLogReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_resource_charge_log")
    Observable<BaseResp> saveResourceChargeLog(@Body ChargeLogReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_user_action_log")
    Observable<BaseResp> saveUserActionLog(@Body UserActionLogSaveReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_wp_operate_log")
    Observable<BaseResp> saveWpOperateLog(@Body LogSaveReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_preferent_select_log")
    Observable<BaseResp> savePreferentSelectLog(@Body PersonalizedLogSaveReq req);

    @Headers("Domain-Name: log")
    @POST("/client/log/save_ab_test_log")
    Observable<BaseResp> saveAbTestLog(@Body ABTestLogSaveReq req);

    /**
     * The RequestBody bypasses any converter, so the caller must build its content and media type
     * itself.
     */
    @Headers("Domain-Name: log")
    @POST("/client/user/upload_log")
    Call<UploadFileResp> uploadLog(@Body RequestBody requestBody);

    @Headers("Domain-Name: log")
    @POST("/client/user/upload_avatar")
    Call<UploadFileResp> uploadAvatar(@Body RequestBody requestBody);
}
