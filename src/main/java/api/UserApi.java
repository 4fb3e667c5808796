/*
 * Declares Retrofit endpoints for account, profile, feedback, favorites and user works, each
 * posting one request object as the JSON body. None carries a Domain-Name header. Every path
 * starts with a slash, so each resolves against the host root of the Retrofit base URL. Every
 * method returns an RxJava Observable, which sends its request only when subscribed and emits one
 * parsed response or an error.
 */
package api;

import com.android.dmbz.xiu.model.entity.UserInfo;
import com.android.dmbz.xiu.model.req.BaseQueryReq;
import com.android.dmbz.xiu.model.req.BaseReq;
import com.android.dmbz.xiu.model.req.BatchSaveCollectReq;
import com.android.dmbz.xiu.model.req.DeleteCollectReq;
import com.android.dmbz.xiu.model.req.DeleteProductionReq;
import com.android.dmbz.xiu.model.req.FeedbackReq;
import com.android.dmbz.xiu.model.req.SaveCollectReq;
import com.android.dmbz.xiu.model.req.UploadUserInfoReq;
import com.android.dmbz.xiu.model.req.UserInfoReq;
import com.android.dmbz.xiu.model.req.UserWantReq;
import com.android.dmbz.xiu.model.req.VideoPageReq;
import com.android.dmbz.xiu.model.resp.BaseResp;
import com.android.dmbz.xiu.model.resp.BatchSaveCollectResp;
import com.android.dmbz.xiu.model.resp.ProductionResp;
import com.android.dmbz.xiu.model.resp.QueryVideoResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserApi {

    @POST("/client/user/cancel_account_new")
        //注销账号
    Observable<BaseResp> cancelAccountNew(@Body BaseReq baseReq);

    @POST("/client/location/query_info")
    Observable<BaseResp> queryLocationInfo(@Body BaseReq baseReq);

    /**
     * Only this method binds BaseResp to a payload type, UserInfo. The other BaseResp methods use
     * the raw type, so their payload type is left unbound.
     */
    @POST("/client/user/query_user_info")
    Observable<BaseResp<UserInfo>> queryUserInfo(@Body UserInfoReq req);

    //编辑昵称
    @POST("/client/user/edit_nick_name")
    Observable<BaseResp> editNickName(@Body UploadUserInfoReq id);

    //编辑简介
    @POST("/client/user/edit_description")
    Observable<BaseResp> editDescription(@Body UploadUserInfoReq id);

    //编辑头像
    @POST("/client/user/edit_avatar")
    Observable<BaseResp> editAvatar(@Body UploadUserInfoReq id);

    /**
     * All five profile edits take the same UploadUserInfoReq and differ only by path, whatever the
     * parameter is named. Each edit goes out as its own request, so changing two fields takes two
     * calls.
     */
    @POST("/client/user/edit_gender")
    Observable<BaseResp> editGender(@Body UploadUserInfoReq id);

    //编辑出生年月
    @POST("/client/user/edit_birthday")
    Observable<BaseResp> editBirthday(@Body UploadUserInfoReq userInfo);

    /**
     * 反馈
     */
    @POST("/client/user/save_advice")
    Observable<BaseResp> saveAdvice(@Body FeedbackReq req);

    /**
     * The pre-collect and collect pairs share SaveCollectReq and DeleteCollectReq and differ only
     * in path. The two sync calls return BatchSaveCollectResp rather than BaseResp.
     */
    @POST("/client/user/sync_pre_collect")
    Observable<BatchSaveCollectResp> syncPreCollect(@Body BaseReq req);

    /**
     * 保存收藏
     */
    @POST("/client/user/save_pre_collect")
    Observable<BaseResp> savePreCollect(@Body SaveCollectReq req);

    /**
     * 取消收藏
     */
    @POST("/client/user/delete_pre_collect")
    Observable<BaseResp> deletePreCollect(@Body DeleteCollectReq req);

    /**
     * 取消收藏
     */
    @POST("/client/user/delete_collect")
    Observable<BaseResp> deleteCollect(@Body DeleteCollectReq req);

    /**
     * 保存收藏
     */
    @POST("/client/user/save_collect")
    Observable<BaseResp> saveCollect(@Body SaveCollectReq req);

    @POST("/client/user/query_collect_page")
    Observable<QueryVideoResp> queryCollectPage(@Body VideoPageReq req);

    /**
     * 保存收藏
     */
    @POST("/client/user/save_collect_batch_sync")
    Observable<BatchSaveCollectResp> saveCollectBatchSync(@Body BatchSaveCollectReq req);

    @POST("/client/user/save_favorite")
    Observable<BaseResp> saveFavorite(@Body UserWantReq req);

    @POST("/client/user/delete_user_production")
    Observable<BaseResp> deleteUserProduction(@Body DeleteProductionReq req);

    /**
     * This method answers with ProductionResp rather than BaseResp, so callers read that response
     * type instead of the shared wrapper.
     */
    @POST("/client/user/query_user_production_new")
    Observable<ProductionResp> queryUserProductionNew(@Body BaseQueryReq req);
}
