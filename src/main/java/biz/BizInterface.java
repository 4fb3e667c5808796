package biz;

import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.CreateContractOrderReq;
import com.galmevio.client.access.model.req.CreateWebPayMultiOrderReq;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.FindMobileReq;
import com.galmevio.client.access.model.req.NotifyTelecomResultReq;
import com.galmevio.client.access.model.req.OpenSetReq;
import com.galmevio.client.access.model.req.QueryEnableWebpayReq;
import com.galmevio.client.access.model.req.QueryUserContractReq;
import com.galmevio.client.access.model.req.SaveLogReq;
import com.galmevio.client.access.model.req.SaveMarketDataReq;
import com.galmevio.client.access.model.req.SendBizSmsReq;
import com.galmevio.client.access.model.req.UpdateOrderStatusReq;
import com.galmevio.client.access.model.req.VerifyOpenForToneReq;
import com.galmevio.client.access.model.resp.CollectRingResp;
import com.galmevio.client.access.model.resp.CreateAliOrderRingResp;
import com.galmevio.client.access.model.resp.CreateWechatOrderRingResp;
import com.galmevio.client.access.model.resp.FindMobileRingResp;
import com.galmevio.client.access.model.resp.LoginRingResp;
import com.galmevio.client.access.model.resp.OpenSetRingResp;
import com.galmevio.client.access.model.resp.QueryConfigInfoRingResp;
import com.galmevio.client.access.model.resp.QueryCustomConfigRingResp;
import com.galmevio.client.access.model.resp.QueryIndexListRingResp;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;
import com.galmevio.client.access.model.resp.QueryInfoByMobileRingResp;
import com.galmevio.client.access.model.resp.QueryRingCategoryListRingResp;
import com.galmevio.client.access.model.resp.QueryRingChannelContentRingResp;
import com.galmevio.client.access.model.resp.QuerySearchListRingResp;
import com.galmevio.client.access.model.resp.QuerySuggestListRingResp;
import com.galmevio.client.access.model.resp.QueryUserContractRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.access.model.resp.QueryWebPayMultiRingResp;
import com.galmevio.client.access.model.resp.SaveMarketDataResp;
import com.galmevio.client.access.model.resp.SendSmsForToneRingResp;
import com.galmevio.client.access.model.resp.SendSmsRingResp;
import com.galmevio.client.access.model.resp.SetCrbtRingResp;
import com.galmevio.client.access.model.resp.VerifyOpenForToneRingResp;

/**
 * The ring business backend as blocking calls: each returns its parsed response, or a failure
 * response when the call fails. Implemented by app.bridge.BizInterfaceImpl.
 */
public interface BizInterface {
    FindMobileRingResp findMobile(FindMobileReq req);

    SendSmsRingResp sendBizSms(String mobile, String imsi, Integer type);

    QueryInfoByMobileRingResp queryInfoByMobile(String mobile);

    SendSmsRingResp sendLoginCode(String mobile, String imsi);

    SendSmsForToneRingResp sendBizSmsForTone(SendBizSmsReq sendBizSmsReq);

    LoginRingResp login(String mobile, String loginCode);

    QueryUserInfoRingResp queryUserInfo(String mobile);

    QueryUserInfoRingResp queryUserInfo(String mobile, Integer orderFrom, Integer loginType, String ringId);

    SendSmsRingResp sendSms(String mobile, String toneId, int orderFrom);

    SetCrbtRingResp verifyOpenOperator(String mobile, String code, String toneId, int orderFrom);

    QueryUserInfoRingResp queryUserInfoByMobileForMobile(String mobile, Integer columnId,Integer pageIndex, String pageSize);

    QueryRingCategoryListRingResp queryRingCategoryList(int columnId);

    QueryIndexListRingResp queryIndexListFirst(boolean isIgnoreCode);

    QueryIndexRingListRingResp queryIndexRingList(String keyWord, int pageIndex, int pageSize);

    QueryRingChannelContentRingResp queryCollectList(String token, int pageIndex, int pageSize);

    QuerySearchListRingResp querySearchList(String keyWord, String now, int pageIndex, int pageSize);

    QuerySuggestListRingResp querySuggestList(String wid);

    OpenSetRingResp openSetFirstStep(OpenSetReq openSetReq);

    VerifyOpenForToneRingResp verifyOpenForTone(VerifyOpenForToneReq verifyOpenForToneReq);

    SetCrbtRingResp verifyOpen(String mobile, String imsi, String toneId, Integer cTMS);

    QueryConfigInfoRingResp queryConfigInfo(String channelUid, String productId);

    QueryCustomConfigRingResp queryCustomConfig(BaseRingReq req);

    CreateWechatOrderRingResp createWechatOrder(CreateWebPayOrderReq createWebPayOrderReq);

    CreateAliOrderRingResp createAliOrder(CreateWebPayOrderReq createWebPayOrderReq);

    CreateWechatOrderRingResp createWeChatOnceOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq);

    CreateAliOrderRingResp createContractOrder(CreateContractOrderReq createContractOrderReq);

    CreateAliOrderRingResp createAliSeriesOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq);

    CreateAliOrderRingResp createAliOnceOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq);

    CreateAliOrderRingResp createAliRecOrder(CreateWebPayOrderReq createAliRecOrderReq);

    CreateAliOrderRingResp createAliWelfareOrder(CreateWebPayOrderReq createWebPayOrderReq);

    QueryWebPayMultiRingResp queryWebPayMultiList(BaseRingReq baseRingReq);

    BaseRingResp queryEnableWebpay(QueryEnableWebpayReq queryEnableWebpayReq);

    CollectRingResp collect(String mobile, Integer channelId, String theId);

    CollectRingResp unCollect(String mobile, Integer channelId, String theId);

    BaseRingResp saveLog(SaveLogReq req);

    BaseRingResp notifyTelecomResult(NotifyTelecomResultReq req);

    QueryUserContractRingResp queryUserContract(QueryUserContractReq req);

    SaveMarketDataResp saveMarketData(SaveMarketDataReq req);

    BaseRingResp updateOrderStatus(UpdateOrderStatusReq req);
}
