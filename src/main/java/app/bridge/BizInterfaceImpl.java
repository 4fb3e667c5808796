/*
 * Routes the app's business calls to its backend. Most public methods build a request object,
 * serialize it to JSON with fastjson, post it with HttpClient to an address from ApiUrls, and
 * parse the reply into a typed response. Each parsed reply passes through applyConnectFailureMsg,
 * which swaps in a retry notice when the code is one of three connection codes and the device is
 * online. Caught failures are logged, usually reported through saveErrorLog, and turned into a
 * failed response that carries the shared errorMessage field; offline branches and
 * updateErrorMessage overwrite that field. A few queries use a page-1 disk cache whose entries
 * hold the encoded body and a time value joined by '#'. Callers get the single instance from
 * getInstance, which must receive a non-null Context before any method checks the network or reads
 * a string resource, because those steps use the static appContext.
 */
package app.bridge;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nordedor.xiu.R;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.base.model.net.req.UserQueryRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.req.CollectReq;
import com.galmevio.client.access.model.req.CreateContractOrderReq;
import com.galmevio.client.access.model.req.CreateWebPayMultiOrderReq;
import com.galmevio.client.access.model.req.CreateWebPayOrderReq;
import com.galmevio.client.access.model.req.FindMobileReq;
import com.galmevio.client.access.model.req.LoginReq;
import com.galmevio.client.access.model.req.NotifyTelecomResultReq;
import com.galmevio.client.access.model.req.OpenSetReq;
import com.galmevio.client.access.model.req.QueryCategoryListReq;
import com.galmevio.client.access.model.req.QueryCollectListRingReq;
import com.galmevio.client.access.model.req.QueryConfigReq;
import com.galmevio.client.access.model.req.QueryEnableWebpayReq;
import com.galmevio.client.access.model.req.QueryIndexListRingReq;
import com.galmevio.client.access.model.req.QueryIndexRingListRingReq;
import com.galmevio.client.access.model.req.QueryInfoByMobileRingReq;
import com.galmevio.client.access.model.req.QuerySearchListRingReq;
import com.galmevio.client.access.model.req.QuerySuggestListReq;
import com.galmevio.client.access.model.req.QueryUserContractReq;
import com.galmevio.client.access.model.req.QueryUserInfoReq;
import com.galmevio.client.access.model.req.SaveErrorLogReq;
import com.galmevio.client.access.model.req.SaveLogReq;
import com.galmevio.client.access.model.req.SaveMarketDataReq;
import com.galmevio.client.access.model.req.SendBizSmsReq;
import com.galmevio.client.access.model.req.SendLoginCodeReq;
import com.galmevio.client.access.model.req.UpdateOrderStatusReq;
import com.galmevio.client.access.model.req.VerifyOpenForToneReq;
import com.galmevio.client.access.model.req.VerifyOpenReq;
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
import com.galmevio.client.domain.enums.EnumCollectType;
import com.galmevio.client.domain.enums.EnumErrorLogType;

import api.ApiUrls;
import app.global.AppDelegate;
import app.global.RingConstants;
import biz.BizInterface;
import cache.DiskCache;
import net.HttpClient;
import app.util.LogUtils;
import app.util.NetworkMonitor;
import app.util.PrefsStore;
import cache.CacheResult;
import tools.NetworkUtil;
import common.StackTraces;
import common.StringCodec;
import text.StringUtils;

/**
 * Methods report failures as response objects instead of throwing, but only for what their try
 * blocks catch. The order-creation methods, queryWebPayMultiList, queryEnableWebpay,
 * queryUserContract and updateOrderStatus catch Exception only, so an Error raised inside them
 * reaches the caller.
 */
public class BizInterfaceImpl implements BizInterface {

     /**
      * Null until getInstance receives a non-null Context. isNetworkAvailable, updateErrorMessage
      * and the offline branches that call getString all read it, so using them before then passes
      * null to NetworkUtil or throws on getString. Keeping getApplicationContext() instead of the
      * given context means this static does not hold onto an Activity.
      */
     private static Context appContext;
    /**
     * Reassigned from AppDelegate's primary cache on each readCache and writeCache call, so it
     * holds only what the last cache access found, and it may be null.
     */
    private DiskCache<String> cache;
    /**
     * Text for the failed responses built here. It starts as a server-error notice. Each offline
     * branch sets it to the net_wrok_erro string, and updateErrorMessage sets it to either
     * resource. Catch blocks read it after calling saveErrorLog, so they return whatever the most
     * recent of these writes left, whether from this call or an earlier one.
     */
    private String errorMessage = "服务端错误，请联系客服";

    /**
     * 获取业务操作类
     * @param context
     * @return 业务操作类
     */
    public static BizInterfaceImpl getInstance(Context context) {
        // Only the first non-null context is kept. Later calls ignore their argument, and a null
        // argument leaves an unset appContext null.
        if(appContext == null && context != null)
            appContext = context.getApplicationContext();
        // Holder is initialised on its first use, so the instance is built lazily and only once.
        // Class loading ensures that concurrent first calls all see the same object.
        return Holder.get();
    }

    /**
     * 内部类单例
     */
    private static class Holder {
        /**
         * Created without any context. The instance does not depend on appContext, which stays a
         * separate static.
         */
        private static BizInterfaceImpl instance = new BizInterfaceImpl();
        static BizInterfaceImpl get(){
            return instance;
        }
    }


    /**
     * Rewrites the message of a parsed reply in place. When the code equals defaultServiceCode,
     * serviceCodeA or serviceCodeB and the network is up, msg becomes the connection-failure
     * notice with the code appended; for example, code "K" gives "服务器连接失败，请稍后重试(#K)". Other codes,
     * and any code while offline, keep the server's message. A null reply, which is what parsing
     * an empty body yields, is ignored.
     */
    private void applyConnectFailureMsg(BaseRingResp baseRingResp){
        if(baseRingResp == null)
            return;

        // The constants are the receivers of equals, so a reply with a null code fails each test
        // instead of throwing, provided the constants themselves are set.
        if((RingConstants.defaultServiceCode.equals(baseRingResp.getCode())
                || RingConstants.serviceCodeA.equals(baseRingResp.getCode())
                || RingConstants.serviceCodeB.equals(baseRingResp.getCode()))){
            if(isNetworkAvailable())
                baseRingResp.setMsg("服务器连接失败，请稍后重试(#" + baseRingResp.getCode() + ")");
        }
    }

    /**
     * 网络是否可用
     * @return true:可用,false
     */
    private boolean isNetworkAvailable(){
        // Delegates to NetworkUtil with the static appContext, so the answer relies on getInstance
        // having already received a context.
        return NetworkUtil.isNetworkAvailable(appContext);
    }

    /**
     * 从缓存中读取内容
     * @param key
     * @param savePage
     * @return 是否有缓存,内容,时间列表
     */
    private CacheResult readCache(String key, int savePage){
        // Any page other than 1 is a miss, which matches writeCache storing page 1 only.
        // querySearchList passes its pageIndex here, so page 2 and later pages never touch the
        // cache.
        if(savePage != 1)
            return new CacheResult(false);

        // The cache is looked up on every call rather than kept, and a null cache counts as a
        // miss.
        cache = AppDelegate.getInstance().getPrimaryCache();
        if(cache == null)
            return new CacheResult(false);

        String data = cache.get(key);
        // An absent or empty entry is a miss, so a hit always comes from non-empty stored text.
        if(StringUtils.isEmpty(data))
            return new CacheResult(false);

        String separator = "#";
        // The limit -1 keeps an empty times value, so "E#" splits into ["E", ""]. Only text
        // without a separator fails this check.
        String[] cacheData = data.split(separator, -1);
        if(cacheData.length < 2)
            return new CacheResult(false);

        // The part before the first '#' is decoded with StringCodec, the same codec writeCache
        // encodes with.
        data = StringCodec.decode(cacheData[0]);
        // Only the segment between the first and second '#' is taken as the time value; any
        // further segments are dropped.
        String times = cacheData[1];
        return new CacheResult(true, data, times);

    }

    /**
     * 写入缓存
     * @param key
     * @param content
     * @param savePage
     * @param times
     */
    private void writeCache(String key, String content, int savePage, String times){
        // Nothing is written for an empty key or content, or for a page other than 1. This mirrors
        // the readCache check, so only first pages are ever stored.
        if(StringUtils.isEmpty(key) || StringUtils.isEmpty(content))
            return;

        if(savePage != 1)
            return;

        String separator = "#";
        StringBuilder sb = new StringBuilder();
        // The entry layout is the encoded content, then '#', then times. For example, content C
        // with times "T5" gives encode(C) + "#T5", and readCache splits at '#' to recover both
        // parts. A null times is appended by StringBuilder as the text "null".
        sb.append(StringCodec.encode(content)).append(separator).append(times);
        content = sb.toString();
        // The cache is fetched only after the entry is built, and a null cache silently drops the
        // write.
        cache = AppDelegate.getInstance().getPrimaryCache();
        if(cache == null)
            return;

        cache.remove(key);
        cache.put(key, content);
    }

    /**
     * 更新接口业务错误提示消息,产生异常情况下提示
     */
    private void updateErrorMessage(){
        // Picks the server_error resource when online and net_wrok_erro when offline. Only
        // saveErrorLog's catch block calls it, so a failure while reporting an error decides the
        // text the calling method then returns.
        if(isNetworkAvailable())
            errorMessage = appContext.getString(R.string.server_error);
        else
            errorMessage = appContext.getString(R.string.net_wrok_erro);
    }


    ///////////////////////////////////公共接口/////////////////////////////////////////////

    /**
     * 用户信息查询(新)
     */
    @Override
    public FindMobileRingResp findMobile(FindMobileReq req){
        // Checks connectivity before posting. Offline, it builds a failed response without sending
        // a request and stores the network-error text in errorMessage. Online, the reply is posted
        // and parsed, and a null parse result is returned as is. Anything thrown, including Errors
        // since Throwable is caught, is logged, reported through saveErrorLog with no id, and
        // turned into a failed response.
        try {
            String url = ApiUrls.findMobileByUnisdkNew();
            FindMobileRingResp baseRingResp;
            if(isNetworkAvailable()){
                baseRingResp =  JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), FindMobileRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new FindMobileRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.findMobile", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.findMobile", t.getMessage(), t);
            return new FindMobileRingResp(false, errorMessage);
        }
    }

    /**
     * 统一发送短信接口
     * @param mobile 用户手机号码
     * @param imsi 运营商标识
     * @param type 操作方式
     */
    @Override
    public SendSmsRingResp sendBizSms(String mobile, String imsi, Integer type){
        // Posts without a connectivity check, so offline behaviour depends on what HttpClient.post
        // does. errorMessage is not refreshed here before a failed response is built. The mobile
        // number is the id in the error report.
        try {
            String url = ApiUrls.sendBizSms();
            SendBizSmsReq req = new SendBizSmsReq(mobile, imsi, type);
            SendSmsRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req))
                    , SendSmsRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.SendBizSmsReq", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(),  "BizInterfaceImpl.sendBizSms", t.getMessage(), t);
            return new SendSmsRingResp(false, errorMessage);
        }
    }

    /**
     * 根据手机号获取订购信息
     * @param mobile 用户手机号码
     */
    @Override
    public QueryInfoByMobileRingResp queryInfoByMobile(String mobile){
        try {
            String url = ApiUrls.queryInfoByMobile();
            // Wraps only the mobile number. The reply goes through applyConnectFailureMsg and is
            // returned as parsed, including null.
            QueryInfoByMobileRingReq req = new QueryInfoByMobileRingReq(mobile);
            QueryInfoByMobileRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), QueryInfoByMobileRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.query_info_by_mobile", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.query_info_by_mobile", t.getMessage(), t);
            return new QueryInfoByMobileRingResp(false, errorMessage);
        }
    }

    /**
     * 获取验证码接口
     * @param mobile 用户手机号码
     * @param imsi 运营商标识
     */
    @Override
    public SendSmsRingResp sendLoginCode(String mobile, String imsi){
        try {
            String url = ApiUrls.sendLoginCode();
            // Same flow as sendBizSms, but against the login-code address and with a request
            // holding only mobile and imsi.
            SendLoginCodeReq req = new SendLoginCodeReq(mobile, imsi);
            SendSmsRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req))
                    , SendSmsRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.sendLoginCode", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(),"BizInterfaceImpl.sendLoginCode", t.getMessage(), t);
            return new SendSmsRingResp(false, errorMessage);
        }
    }

    /**
     * 获取验证码接口(音乐解锁)
     * @param sendBizSmsReq
     */
    @Override
    public SendSmsForToneRingResp sendBizSmsForTone(SendBizSmsReq sendBizSmsReq){
        try {
            String url = ApiUrls.sendBizSmsForTone();
            // The caller builds the SendBizSmsReq, which is serialized unchanged. The error report
            // carries no id.
            SendSmsForToneRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(sendBizSmsReq))
                    , SendSmsForToneRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.sendBizSmsForTone", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.sendBizSmsForTone", t.getMessage(), t);
            return new SendSmsForToneRingResp(false, errorMessage);
        }
    }

    /**
     * TOKEN会员登录
     * @param mobile 用户手机号码
     * @param loginCode 认证码
     */
    @Override
    public LoginRingResp login(String mobile, String loginCode){
        try {
            String url = ApiUrls.login();
            // Sends mobile and loginCode as a LoginReq. A reply with one of the connection codes
            // shows the retry notice instead of the server's message, as it does in the other
            // methods.
            LoginReq req = new LoginReq(mobile, loginCode);
            LoginRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), LoginRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.login", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.login", t.getMessage(), t);
            return new LoginRingResp(false, errorMessage);
        }
    }

    /**
     * 用户信息查询
     * @param mobile 用户手机号码
     */
    @Override
    public QueryUserInfoRingResp queryUserInfo(String mobile){
        try {
            String url = ApiUrls.queryInfo();
            QueryUserInfoRingResp baseRingResp;

            // The request is built only once the device is found to be online. The catch block
            // reports with a null id.
            if(isNetworkAvailable()){
                UserQueryRingReq req = new UserQueryRingReq(mobile);
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), QueryUserInfoRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryUserInfoRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryUserInfo", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryUserInfo", t.getMessage(), t);
            return new QueryUserInfoRingResp(false, errorMessage);
        }
    }

    /**
     * 用户信息查询(带订单来源、登录方式、铃音)
     */
    @Override
    public QueryUserInfoRingResp queryUserInfo(String mobile, Integer orderFrom, Integer loginType, String ringId){
        // Posts to the same queryInfo address as the one-argument overload, but with a
        // QueryUserInfoReq carrying order source, login type and ring id. This overload reports
        // errors with the mobile number as the id.
        try {
            QueryUserInfoRingResp baseRingResp;
            if(isNetworkAvailable()){
                QueryUserInfoReq req = new QueryUserInfoReq(mobile, orderFrom, loginType, ringId);
                baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.queryInfo(), JSON.toJSONString(req)), QueryUserInfoRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryUserInfoRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryUserInfo", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryUserInfo", t.getMessage(), t);
            return new QueryUserInfoRingResp(false, errorMessage);
        }
    }

    /**
     * 订购短信验证码(铃音id, 订单来源)
     */
    @Override
    public SendSmsRingResp sendSms(String mobile, String toneId, int orderFrom){
        try {
            // Posts to the same sendBizSms address as sendBizSms, with a request built from the
            // mobile number, tone id and order source.
            SendBizSmsReq req = new SendBizSmsReq(mobile, toneId, orderFrom);
            SendSmsRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.sendBizSms(), JSON.toJSONString(req)), SendSmsRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.sendSms", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.sendSms", t.getMessage(), t);
            return new SendSmsRingResp(false, errorMessage);
        }
    }

    /**
     * 短信验证码开通(运营商)
     */
    @Override
    public SetCrbtRingResp verifyOpenOperator(String mobile, String code, String toneId, int orderFrom){
        try {
            // Posts a VerifyOpenForToneReq, with null as its last argument, to the verifyOpen
            // address that verifyOpen also uses, not to verifyOpenForTone's address. The reply is
            // read as SetCrbtRingResp.
            VerifyOpenForToneReq req = new VerifyOpenForToneReq(mobile, code, toneId, orderFrom, null);
            SetCrbtRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.verifyOpen(), JSON.toJSONString(req)), SetCrbtRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.verifyOpenOperator", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.verifyOpenOperator", t.getMessage(), t);
            return new SetCrbtRingResp(false, errorMessage);
        }
    }

    /**
     * 用户信息查询
     * @param mobile 用户手机号码
     */
    @Override
    public QueryUserInfoRingResp queryUserInfoByMobileForMobile(String mobile, Integer columnId,Integer pageIndex, String pageSize) {
        try {
            String url = ApiUrls.queryInfoByMobileForMobile();
            QueryUserInfoRingResp baseRingResp;
            if(isNetworkAvailable()){
                // pageSize travels as a String here, unlike the int page sizes of the list
                // queries. The request type is QueryUserInfoReq, the same type the four-argument
                // queryUserInfo uses.
                QueryUserInfoReq queryForMobileRingReq = new QueryUserInfoReq(mobile, columnId,pageIndex, pageSize);
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(queryForMobileRingReq)), QueryUserInfoRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryUserInfoRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryUserInfoByMobileForMobile", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryUserInfoByMobileForMobile", t.getMessage(), t);
            return new QueryUserInfoRingResp(false, errorMessage);
        }
    }

    /**
     * 查询铃声分类列表
     */
    @Override
    public QueryRingCategoryListRingResp queryRingCategoryList(int columnId){
        // Reads the page-1 cache entry stored under this address and sends its value, or null,
        // together with the column id. Offline, the failed response carries has_cache, so the
        // caller can tell whether a cached copy exists, though the copy itself is not returned.
        // The catch block only prints the stack trace and does not call saveErrorLog.
        try {
            String url = ApiUrls.queryLdxSecondColumns();

            // 根据url从缓存中获取内容
            int savePage = 1;
            CacheResult cacheResult = readCache(url, savePage);
            String content = null;
            // On a miss, content stays null and is sent as null.
            if(cacheResult.isCached())
                content = cacheResult.getValue();
            QueryCategoryListReq req = new QueryCategoryListReq(columnId, content);

            QueryRingCategoryListRingResp baseRingResp;
            if(isNetworkAvailable()){
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req))
                        , QueryRingCategoryListRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryRingCategoryListRingResp(false, errorMessage);
                baseRingResp.setHas_cache(cacheResult.isCached());
            }
            return baseRingResp;
        }catch (Throwable t){
            t.printStackTrace();
            return new QueryRingCategoryListRingResp(false, errorMessage);
        }
    }


    /**
     * 首页查询（紧靠内容类型）
     */
    @Override
    public QueryIndexListRingResp queryIndexListFirst(boolean isIgnoreCode){
        // Writes the raw reply body, not the parsed object, to the cache under this address, as
        // page 1 and with the reply's now value as the time. A later readCache for the same
        // address returns this body, and an empty body is not stored.
        try {
            String url = ApiUrls.queryLdxFirstColumns();
            QueryIndexListRingResp baseRingResp;
            if(isNetworkAvailable()){
                QueryIndexListRingReq req = new QueryIndexListRingReq(null);
                // The body is kept as a string so the same text can be both parsed and cached
                // below.
                String content = HttpClient.post(url, JSON.toJSONString(req));

                baseRingResp = JSON.parseObject(content, QueryIndexListRingResp.class);
                applyConnectFailureMsg(baseRingResp);

                // 将结果写入缓存
                writeCache(url, content, 1, baseRingResp.getNow());
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryIndexListRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.query_index_list_first", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.query_index_list_first", t.getMessage(), t);
            return new QueryIndexListRingResp(false, errorMessage);
        }
    }

    /**
     * 栏目首页
     * @param keyWord 搜索的关键词
     * @param pageIndex 页码
     * @param pageSize 每页显示条目数
     */
    @Override
    public QueryIndexRingListRingResp queryIndexRingList(String keyWord, int pageIndex, int pageSize){
        try {
            // Copies keyWord, pageIndex and pageSize straight into the request and neither reads
            // nor writes the cache, unlike querySearchList.
            String url = ApiUrls.queryLdxColumnsContent();
            QueryIndexRingListRingReq req = new QueryIndexRingListRingReq(keyWord, pageIndex, pageSize);
            QueryIndexRingListRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)),
                    QueryIndexRingListRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.query_index_ring_list", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.query_index_ring_list", t.getMessage(), t);
            return new QueryIndexRingListRingResp(false, errorMessage);
        }
    }

    @Override
    public QueryRingChannelContentRingResp queryCollectList(String token, int pageIndex, int pageSize) {
        // The token identifies the user, and the request's last argument is null. Offline, a
        // failed response is returned without posting.
        try{
            String url = ApiUrls.queryCollectListNew();
            QueryRingChannelContentRingResp baseRingResp;

            if(isNetworkAvailable()){
                QueryCollectListRingReq req = new QueryCollectListRingReq(token, pageIndex, pageSize, null);
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), QueryRingChannelContentRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QueryRingChannelContentRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryCollectList", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryCollectList", t.getMessage(), t);

            return new QueryRingChannelContentRingResp(false, errorMessage);
        }
    }

    /**
     * 查询最新搜索内容列表
     * @param keyWord 搜索的关键词
     * @param now 请求服务器返回结果的最新时间戳
     * @param pageIndex 页码
     * @param pageSize 每页显示条目数
     */
    @Override
    public QuerySearchListRingResp querySearchList(String keyWord, String now, int pageIndex, int pageSize){
        // Combines the page-1 cache with a freshness check driven by now. The key is the address
        // plus "/" plus now; for example, now "1700" gives "<address>/1700". Each distinct now
        // value therefore has its own entry, and only page 1 reads or writes it.
        try {
            String url = ApiUrls.queryLdxSearchList();
            String keyCache = url + "/" + now;

            // 获取时间及缓存
            CacheResult cacheResult = readCache(keyCache, pageIndex);
            String cacheData = null;
            if(cacheResult.isCached())
                cacheData = cacheResult.getValue();

            QuerySearchListRingResp baseRingResp;
            if(isNetworkAvailable()){
                // The cached value, or null on a miss, goes to the server together with now.
                QuerySearchListRingReq req = new QuerySearchListRingReq(keyWord, now, pageIndex, pageSize, cacheData);
                String content = HttpClient.post(url, JSON.toJSONString(req));
                baseRingResp = JSON.parseObject(content, QuerySearchListRingResp.class);
                applyConnectFailureMsg(baseRingResp);

                // With an empty now, there is no cache write or substitution, and the fresh reply
                // is returned as parsed.
                if(StringUtils.isNotEmpty(now)){
                    // If has_new is true, the fresh body is stored, but only for page 1. Otherwise,
                    // when a cache entry exists, the reply is replaced by the cached raw body and
                    // flagged has_cache.
                    if(baseRingResp.has_new()) {
                        // 写入缓存
                        writeCache(keyCache, content, pageIndex, baseRingResp.getNow());
                    }else if(cacheResult.isCached()){
                        baseRingResp = JSON.parseObject(cacheResult.getRawValue(), QuerySearchListRingResp.class);
                        baseRingResp.setHas_cache(true);
                    }
                }
            }else{
                // Offline, only the has_cache flag reports the cached entry; the method gives the
                // caller no cached content.
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QuerySearchListRingResp(false, errorMessage);
                baseRingResp.setHas_cache(cacheResult.isCached());
            }

            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.querySearchList", t.getMessage(), t);
            // The search keyword is the id attached to the error report.
            saveErrorLog(keyWord, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.querySearchList", t.getMessage(), t);
            return new QuerySearchListRingResp(false, errorMessage);
        }
    }

    /**
     * 查询搜索推荐关键词集合
     */
    @Override
    public QuerySuggestListRingResp querySuggestList(String wid){
        try {
            String url = ApiUrls.querySuggestList();
            QuerySuggestListRingResp baseRingResp;
            // wid is the only request field. Offline, a failed response is returned without
            // posting.
            if(isNetworkAvailable()){
                QuerySuggestListReq req = new QuerySuggestListReq(wid);
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)),
                        QuerySuggestListRingResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new QuerySuggestListRingResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.querySuggestList", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.querySuggestList", t.getMessage(), t);
            return new QuerySuggestListRingResp(false, errorMessage);
        }
    }

    /**
     * 第一步设置状态
     * @param openSetReq
     */
    @Override
    public OpenSetRingResp openSetFirstStep(OpenSetReq openSetReq){
        // After the reply passes applyConnectFailureMsg, its vip flag is saved to PrefsStore under
        // "data_first_step_is_vip", whatever the reply's code. A null reply leaves the stored flag
        // untouched.
        try {
            OpenSetRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.openSetFirstStep(), JSON.toJSONString(openSetReq))
                    , OpenSetRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            if(baseRingResp != null){
                // 写入缓存
                PrefsStore.getInstance().putBoolean("data_first_step_is_vip", baseRingResp.isVip_user());
            }
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.openSetFirstStep", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.openSetFirstStep", t.getMessage(), t);
            return new OpenSetRingResp(false, errorMessage);
        }
    }

    /**
     * 预验证开通接口(音乐解锁)
     * @param verifyOpenForToneReq
     */
    @Override
    public VerifyOpenForToneRingResp verifyOpenForTone(VerifyOpenForToneReq verifyOpenForToneReq){
        try {
            // Serializes the caller's request to the verifyOpenForTone address and reads the reply
            // as VerifyOpenForToneRingResp, without a connectivity check.
            VerifyOpenForToneRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.verifyOpenForTone(), JSON.toJSONString(verifyOpenForToneReq)),
                    VerifyOpenForToneRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;

        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.verifyOpenForTone", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.verifyOpenForTone", t.getMessage(), t);
            return new VerifyOpenForToneRingResp(false, errorMessage);
        }
    }

    /**
     * 预验证开通接口
     */
    @Override
    public SetCrbtRingResp verifyOpen(String mobile, String imsi, String toneId, Integer cTMS){
        try {
            String url = ApiUrls.verifyOpen();
            // Builds the request from mobile, imsi, tone id and cTMS. It uses the same address as
            // verifyOpenOperator, but with a VerifyOpenReq body.
            VerifyOpenReq req = new VerifyOpenReq(mobile, imsi, toneId, cTMS);
            SetCrbtRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req)), SetCrbtRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.verifyOpen", t.getMessage(), t);
            saveErrorLog(mobile, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.verifyOpen", t.getMessage(), t);
            return new SetCrbtRingResp(false, errorMessage);
        }
    }

    /**
     * 获取当前产品的配置信息
     */
    @Override
    public QueryConfigInfoRingResp queryConfigInfo(String channelUid, String productId){
        try {
            QueryConfigReq req = new QueryConfigReq(channelUid, productId);
            // The body is logged with logWarn before parsing, so a reply that fails to parse still
            // appears in the log before the catch block runs.
            String content = HttpClient.post(ApiUrls.queryConfigInfo(), JSON.toJSONString(req));

            LogUtils.logWarn("BizInterfaceImpl.", "queryConfigInfo:" + content);

            QueryConfigInfoRingResp baseRingResp = JSON.parseObject(content, QueryConfigInfoRingResp.class);
            applyConnectFailureMsg(baseRingResp);

            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryConfigInfo", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryConfigInfo", t.getMessage(), t);
            return new QueryConfigInfoRingResp(false, errorMessage);
        }

    }

    /**
     * 获取自定义配置信息
     * @param req
     */
    @Override
    public QueryCustomConfigRingResp queryCustomConfig(BaseRingReq req) {
        try {
            // Accepts any BaseRingReq and posts it unchanged to the custom-config address.
            QueryCustomConfigRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.queryCustomConfig(), JSON.toJSONString(req))
                    , QueryCustomConfigRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.queryCustomConfig", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryCustomConfig", t.getMessage(), t);
            return new QueryCustomConfigRingResp(false, errorMessage);
        }
    }

    /**
     * 请求微信签约接口返回微信支付的信息
     * @param createWebPayOrderReq 实体
     * @return 是否成功、消息
     */
    @Override
    public CreateWechatOrderRingResp createWechatOrder(CreateWebPayOrderReq createWebPayOrderReq){
        // Catches Exception, not Throwable, so an Error from posting or parsing reaches the
        // caller. The request's toString is logged under the "webpay_from_type" tag before
        // posting. A null request makes that call throw, and the catch block turns this into a
        // failed response.
        try {
            String url = ApiUrls.createWxOrder();
            String param = JSON.toJSONString(createWebPayOrderReq);
            LogUtils.logLocated("webpay_from_type", "createWechatOrder -> req: " + createWebPayOrderReq.toString());
            CreateWechatOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CreateWechatOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createWechatOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createWechatOrder", e.getMessage(), e);
            return new CreateWechatOrderRingResp(false, errorMessage);
        }
    }

    /**
     * 请求支付宝签约界面返回支付宝支付内容
     * @param createWebPayOrderReq
     * @return 是否成功、消息
     */
    @Override
    public CreateAliOrderRingResp createAliOrder(CreateWebPayOrderReq createWebPayOrderReq){
        // Same flow as createWechatOrder, including the request log, but against the
        // createAliOrder address and read as CreateAliOrderRingResp.
        try {
            String url = ApiUrls.createAliOrder();
            String param = JSON.toJSONString(createWebPayOrderReq);
            LogUtils.logLocated("webpay_from_type", "createAliOrder -> req: " + createWebPayOrderReq.toString());
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url,param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createAliOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createAliOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public CreateWechatOrderRingResp createWeChatOnceOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq) {
        try {
            // Posts a multi-order request to the createWxOnceOrder address and reads the reply as
            // CreateWechatOrderRingResp. Unlike createWechatOrder, it does not log the request.
            String url = ApiUrls.createWxOnceOrder();
            String param = JSON.toJSONString(createdSeriesOrderReq);
            CreateWechatOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CreateWechatOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createWeChatOnceOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createWeChatOnceOrder", e.getMessage(), e);
            return new CreateWechatOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public CreateAliOrderRingResp createContractOrder(CreateContractOrderReq createContractOrderReq) {
        try {
            // The reply is read as CreateAliOrderRingResp, the same type the createAli methods
            // return.
            String url = ApiUrls.createContractOrder();
            String param = JSON.toJSONString(createContractOrderReq);
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createContractOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createContractOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public CreateAliOrderRingResp createAliSeriesOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq) {
        try {
            // Uses the multi-order request type shared with createWeChatOnceOrder and
            // createAliOnceOrder. It differs from createAliOnceOrder only in the address.
            String url = ApiUrls.createSeriesAliOrder();
            String param = JSON.toJSONString(createdSeriesOrderReq);
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createAliSeriesOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createAliSeriesOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public CreateAliOrderRingResp createAliOnceOrder(CreateWebPayMultiOrderReq createdSeriesOrderReq) {
        try {
            String url = ApiUrls.createAliOnceOrder();
            String param = JSON.toJSONString(createdSeriesOrderReq);
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createAliOnceOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createAliOnceOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }


    @Override
    public CreateAliOrderRingResp createAliRecOrder(CreateWebPayOrderReq createAliRecOrderReq) {
        try {
            // Like createAliOrder, it logs the request under "webpay_from_type" before posting,
            // but to the createAliRecOrder address.
            String url = ApiUrls.createAliRecOrder();
            String param = JSON.toJSONString(createAliRecOrderReq);
            LogUtils.logLocated("webpay_from_type", "createAliRecOrder -> req: " + createAliRecOrderReq.toString());
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url,param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createAliRecOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createAliRecOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public CreateAliOrderRingResp createAliWelfareOrder(CreateWebPayOrderReq createWebPayOrderReq) {
        try {
            // Posts a single-order request to the welfare address, with no request logging.
            String url = ApiUrls.createAliWelfareOrder();
            String param = JSON.toJSONString(createWebPayOrderReq);
            CreateAliOrderRingResp baseRingResp = JSON.parseObject(HttpClient.post(url,param), CreateAliOrderRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.createAliWelfareOrder", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.createAliWelfareOrder", e.getMessage(), e);
            return new CreateAliOrderRingResp(false, errorMessage);
        }
    }

    @Override
    public QueryWebPayMultiRingResp queryWebPayMultiList(BaseRingReq baseRingReq) {
        try{
            // Posts the base request to the queryWebpayMeals address and returns the parsed reply.
            // Any Exception yields a failed QueryWebPayMultiRingResp.
            String url = ApiUrls.queryWebpayMeals();
            String param = JSON.toJSONString(baseRingReq);
            QueryWebPayMultiRingResp baseRingResp = JSON.parseObject(HttpClient.post(url,param), QueryWebPayMultiRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.queryWebPayMultiList", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryWebPayMultiList", e.getMessage(), e);
            return new QueryWebPayMultiRingResp(false, errorMessage);
        }
    }

    /**
     * 查询是否支持网页支付
     * @param queryEnableWebpayReq
     */
    @Override
    public BaseRingResp queryEnableWebpay(QueryEnableWebpayReq queryEnableWebpayReq){
        try{
            // Reads the reply as the base response type, so only fields that BaseRingResp declares
            // are kept.
            String url = ApiUrls.queryEnableWebpay();
            String param = JSON.toJSONString(queryEnableWebpayReq);
            BaseRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), BaseRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;

        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.queryEnableWebpay", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryEnableWebpay", e.getMessage(), e);
            return new  BaseRingResp(false, errorMessage);
        }
    }

    /**
     *  收藏某theId铃声。
     */
    @Override
    public CollectRingResp collect(String mobile, Integer channelId, String theId){
        try {
            // collect and unCollect post a CollectReq to the same collect address and differ only
            // in the EnumCollectType code: 收藏 here, 取消收藏 in unCollect. theId, not the mobile
            // number, is the id in the error report.
            String url = ApiUrls.collect();
            String param = JSON.toJSONString(new CollectReq(mobile, EnumCollectType.收藏.getCode(), channelId, theId));
            CollectRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CollectRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.collect", t.getMessage(), t);
            saveErrorLog(theId, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.collect", t.getMessage(), t);
            return new CollectRingResp(false, errorMessage);
        }
    }

    /**
     * 取消收藏某theId铃声。
     */
    @Override
    public CollectRingResp unCollect(String mobile, Integer channelId, String theId){
        try {
            String url = ApiUrls.collect();
            CollectReq req = new CollectReq(mobile, EnumCollectType.取消收藏.getCode(), channelId, theId);
            String param = JSON.toJSONString(req);
            CollectRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), CollectRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.unCollect", t.getMessage(), t);
            saveErrorLog(theId, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.unCollect", t.getMessage(), t);
            return new CollectRingResp(false, errorMessage);
        }
    }

    @Override
    public BaseRingResp saveLog(SaveLogReq req) {
        try{
            // The parsed reply only passes through applyConnectFailureMsg. The method returns a
            // new success response whenever posting and parsing finish without throwing, so the
            // server's code does not reach the caller.
            String url = ApiUrls.saveLog();
            String param = JSON.toJSONString(req);
            BaseRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), BaseRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return new BaseRingResp(true, "成功");
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.saveLog", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.saveLog", t.getMessage(), t);
            return new BaseRingResp(false, errorMessage);
        }
    }

    @Override
    public BaseRingResp notifyTelecomResult(NotifyTelecomResultReq req) {
        try{
            // Posts the caller's request to the notifyTelecomResult address and returns the parsed
            // BaseRingResp.
            String url = ApiUrls.notifyTelecomResult();
            String param = JSON.toJSONString(req);
            BaseRingResp baseRingResp = JSON.parseObject(HttpClient.post(url, param), BaseRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Throwable t){
            LogUtils.logException("BizInterfaceImpl.openSetFirstStep", t.getMessage(), t);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.openSetFirstStep", t.getMessage(), t);
            return new OpenSetRingResp(false, errorMessage);
        }
    }

    /**
     * Public so that other classes can report errors; each catch block here that reports calls it
     * before building its failed response. It returns success once the entry is built and logged.
     * On its own failure it calls updateErrorMessage instead of reporting again, so it never
     * recurses.
     */
    public BaseRingResp saveErrorLog(String theId, Integer type, String msgName,  String msg, Throwable throwable) {
        try {
            String url = ApiUrls.saveErrorLog();
            String content;
            // Starts from msg or an empty string. With a throwable, msg is followed by a newline
            // and the stack trace; for example, msg "timeout" gives "timeout\n" followed by the
            // trace lines.
            if(StringUtils.isNotEmpty(msg))
                content = msg;
            else
                content = "";

            if(throwable != null)
                content = msg + "\n" + StackTraces.getStackTrace(throwable);

            // The current network type name from NetworkMonitor goes into the report.
            String networkType = NetworkMonitor.getInstance().getNetworkTypeName();
            // 发送指定类型的日志
            SaveErrorLogReq saveErrorLogReq = new SaveErrorLogReq(networkType, theId, type, msgName, content);
            String param = JSON.toJSONString(saveErrorLogReq);

            // Only a type equal to the 其它 code is posted. Other types, such as the 接口异常 code
            // passed by the catch blocks above, are only written to the local log below.
            if(type == EnumErrorLogType.其它.getCode())
                HttpClient.post(url, param);

            LogUtils.logPlain("BizInterfaceImpl.", "保存错误日志:" + content);

            return new BaseRingResp(true, "成功");
        }catch (Throwable t) {
            LogUtils.logException("BizInterfaceImpl.saveErrorLog", t.getMessage(), t);
            updateErrorMessage();
            return new BaseRingResp(false, errorMessage);
        }
    }

    @Override
    public QueryUserContractRingResp queryUserContract(QueryUserContractReq req) {
        try{
            // Catches Exception only. The reply is read as QueryUserContractRingResp and returned
            // as parsed.
            QueryUserContractRingResp scoreQueryResp = JSON.parseObject(HttpClient.post(ApiUrls.queryUserContract(), JSON.toJSONString(req))
                    , QueryUserContractRingResp.class);
            applyConnectFailureMsg(scoreQueryResp);
            return scoreQueryResp;
        } catch (Exception e) {
            LogUtils.logException("BizInterfaceImpl.queryUserContract", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.queryUserContract", e.getMessage(), e);
            return new QueryUserContractRingResp(false, errorMessage);
        }
    }

    @Override
    public SaveMarketDataResp saveMarketData(SaveMarketDataReq req) {
        try {
            String url = ApiUrls.saveUserActive();
            SaveMarketDataResp baseRingResp;
            // Posts to the saveUserActive address only when online. Its catch block prints the
            // stack trace without calling saveErrorLog.
            if(isNetworkAvailable()){
                baseRingResp = JSON.parseObject(HttpClient.post(url, JSON.toJSONString(req))
                        , SaveMarketDataResp.class);
                applyConnectFailureMsg(baseRingResp);
            }else{
                errorMessage = appContext.getString(R.string.net_wrok_erro);
                baseRingResp = new SaveMarketDataResp(false, errorMessage);
            }
            return baseRingResp;
        }catch (Throwable t){
            t.printStackTrace();
            return new SaveMarketDataResp(false, errorMessage);
        }
    }

    /**
     * 更新订单状态
     * @param req
     */
    @Override
    public BaseRingResp updateOrderStatus(UpdateOrderStatusReq req) {
        try {
            // Has no connectivity check. A failed post or parse is reported and turned into a
            // failed BaseRingResp.
            BaseRingResp baseRingResp = JSON.parseObject(HttpClient.post(ApiUrls.updateOrderStatus(), JSON.toJSONString(req))
                    , BaseRingResp.class);
            applyConnectFailureMsg(baseRingResp);
            return baseRingResp;
        }catch (Exception e){
            LogUtils.logException("BizInterfaceImpl.updateOrderStatus", e.getMessage(), e);
            saveErrorLog(null, EnumErrorLogType.接口异常.getCode(), "BizInterfaceImpl.updateOrderStatus", e.getMessage(), e);
            return new BaseRingResp(false, errorMessage);
        }
    }


}
