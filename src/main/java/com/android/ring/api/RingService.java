package com.android.ring.api;

import com.galmevio.base.model.net.req.BaseQueryRingReq;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.DeleteVrbtReq;
import com.galmevio.client.access.model.req.QueryDetailMealEnterReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.req.QueryVrbtListReq;
import com.galmevio.client.access.model.req.SendVrbtSmsReq;
import com.galmevio.client.access.model.req.SetVrbtFirstStepReq;
import com.galmevio.client.access.model.req.SetVrbtReq;
import com.galmevio.client.access.model.req.ValidateVrbtReq;
import com.galmevio.client.access.model.resp.CreateWebPayOrderRingResp;
import com.galmevio.client.access.model.resp.QueryDetailMealEnterResp;
import com.galmevio.client.access.model.resp.QueryDetailWebPayMeals;
import com.galmevio.client.access.model.resp.QueryMainWebPayMeals;
import com.galmevio.client.access.model.resp.QueryUnicomVrbtListResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.access.model.resp.QueryVideoListResp;
import com.galmevio.client.access.model.resp.SendVrbtSmsResp;
import com.galmevio.client.access.model.resp.SetVrbtFirstStepResp;
import com.galmevio.client.access.model.resp.SetVrbtResp;
import com.galmevio.client.access.model.resp.ValidateVrbtResp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Ring backend (the host of api.ApiUrls): VRBT lists and ordering, web-pay meals and orders, and
 * the user lookup by mobile. Obtained through RingServiceManager; one POST per subscription.
 */
public interface RingService {
    @POST("/client/webpay/create_detail_order")
    Observable<CreateWebPayOrderRingResp> createDetailOrder(@Body CreateWebPayOrderReq req);

    @POST("/client/webpay/create_main_order")
    Observable<CreateWebPayOrderRingResp> createMainOrder(@Body CreateWebPayOrderReq req);

    @POST("/client/webpay/query_detail_meal_enter")
    Observable<QueryDetailMealEnterResp> queryDetailMealEnter(@Body QueryDetailMealEnterReq req);

    @POST("/client/webpay/query_detail_webpay_meals")
    Observable<QueryDetailWebPayMeals> queryDetailWebPayMeals(@Body BaseRingReq req);

    @POST("/client/webpay/query_main_webpay_meals")
    Observable<QueryMainWebPayMeals> queryMainWebPayMeals(@Body BaseRingReq req);

    @POST("/client/user/query_info_by_mobile_for_mobile")
    Observable<QueryUserInfoRingResp> queryUserInfoByMobile(@Body QueryUserInfoReq req);

    @POST("/client/ring/vrbt/query_vrbt_list")
    Observable<QueryVideoListResp> queryVrbtList(@Body BaseQueryRingReq req);

    @POST("/client/ring/vrbt/query_setting_vrbt_list")
    Observable<QueryVideoListResp> querySettingVrbtList(@Body BaseQueryRingReq req);

    @POST("/client/ring/vrbt/query_unicom_vrbt_list")
    Observable<QueryUnicomVrbtListResp> queryUnicomVrbtList(@Body QueryVrbtListReq req);

    @POST("/client/ring/vrbt/delete_vrbt")
    Observable<BaseRingResp> deleteVrbt(@Body DeleteVrbtReq req);

    @POST("/client/biz/send_vrbt_sms")
    Observable<SendVrbtSmsResp> sendVrbtSms(@Body SendVrbtSmsReq req);

    @POST("/client/biz/set_vrbt_first_step")
    Observable<SetVrbtFirstStepResp> setVrbtFirstStep(@Body SetVrbtFirstStepReq req);

    @POST("/client/biz/validate_vrbt")
    Observable<ValidateVrbtResp> validateVrbt(@Body ValidateVrbtReq req);

    @POST("/client/biz/set_vrbt")
    Observable<SetVrbtResp> setVrbt(@Body SetVrbtReq req);
}
