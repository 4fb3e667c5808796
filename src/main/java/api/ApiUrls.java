/*
 * Returns the full endpoint address for each client request as a fixed string, with one static
 * method per call, so callers get an address by invoking the matching method instead of holding a
 * literal. Every address shares the same host, port and client path prefix, then branches into
 * user, webpay, biz, common, log, ring, video and search segments. Nothing is computed or cached:
 * each call returns the same literal, so changing the host means editing every method.
 */
package api;

/**
 * Holds no fields, and every method is static and takes no arguments, so no instance is needed to
 * read an address.
 */
public class ApiUrls {
    /**
     * User-profile lookup; queryInfoByMobile and queryInfoByMobileForMobile further down share
     * this user segment and differ only in the last path part.
     */
    public final static String queryInfo(){
        return "https://api.example:4432/client/user/query_info";
    }
    /**
     * First of the webpay methods; the order-creation ones further down differ from each other
     * only in the last path part (ali, ali once, ali rec, series ali, ali welfare, contract, wx,
     * wx once), so each payment variant needs its own method.
     */
    public final static String queryWebpayMeals(){
        return "https://api.example:4432/client/webpay/query_webpay_meals";
    }
    /**
     * saveErrorLog and saveUserActive sit under the common segment, while saveLog uses the
     * separate log segment with a shorter path, so the two logging calls go to different paths.
     */
    public final static String saveErrorLog(){
        return "https://api.example:4432/client/common/save_error_log";
    }
    public final static String saveLog(){
        return "https://api.example:4432/client/log/save";
    }
    public final static String saveUserActive(){
        return "https://api.example:4432/client/common/save_user_active";
    }
    /**
     * sendBizSmsForTone and verifyOpenForTone differ from sendBizSms and verifyOpen only by the
     * for_tone suffix on the path, so each pair must be kept in step when either path changes.
     */
    public final static String sendBizSmsForTone(){
        return "https://api.example:4432/client/biz/send_biz_sms_for_tone";
    }
    public final static String sendBizSms(){
        return "https://api.example:4432/client/biz/send_biz_sms";
    }
    public final static String sendLoginCode(){
        return "https://api.example:4432/client/biz/send_login_code";
    }
    public final static String updateOrderStatus(){
        return "https://api.example:4432/client/webpay/update_order_status";
    }
    public final static String verifyOpenForTone(){
        return "https://api.example:4432/client/biz/verify_open_for_tone";
    }
    public final static String verifyOpen(){
        return "https://api.example:4432/client/biz/verify_open";
    }
    /**
     * The ldx group (first columns, second columns, columns content, search list) is spread
     * through the class, but all four share the ring/ldx prefix.
     */
    public final static String queryLdxSecondColumns(){
        return "https://api.example:4432/client/ring/ldx/query_second_columns";
    }
    public final static String collect(){
        return "https://api.example:4432/client/biz/collect";
    }
    public final static String createAliOnceOrder(){
        return "https://api.example:4432/client/webpay/create_ali_once_order";
    }
    public final static String createAliOrder(){
        return "https://api.example:4432/client/webpay/create_ali_order";
    }
    public final static String createAliRecOrder(){
        return "https://api.example:4432/client/webpay/create_ali_rec_order";
    }
    public final static String createSeriesAliOrder(){
        return "https://api.example:4432/client/webpay/create_series_ali_order";
    }
    public final static String createAliWelfareOrder(){
        return "https://api.example:4432/client/webpay/create_ali_welfare_order";
    }
    public final static String createContractOrder(){
        return "https://api.example:4432/client/webpay/create_contract_order";
    }
    public final static String createWxOrder(){
        return "https://api.example:4432/client/webpay/create_wx_order";
    }
    public final static String createWxOnceOrder(){
        return "https://api.example:4432/client/webpay/create_wx_once_order";
    }
    public final static String findMobileByUnisdkNew(){
        return "https://api.example:4432/client/biz/find_mobile_by_unisdk_new";
    }
    public final static String login(){
        return "https://api.example:4432/client/user/login";
    }
    public final static String notifyTelecomResult(){
        return "https://api.example:4432/client/biz/notify_telecom_result";
    }
    public final static String openSetFirstStep(){
        return "https://api.example:4432/client/biz/open_set_first_step";
    }
    public final static String queryCollectListNew(){
        return "https://api.example:4432/client/user/query_collect_list_new";
    }
    public final static String queryConfigInfo(){
        return "https://api.example:4432/client/common/query_config_info";
    }
    public final static String queryCustomConfig(){
        return "https://api.example:4432/client/common/query_custom_config";
    }
    public final static String queryEnableWebpay(){
        return "https://api.example:4432/client/webpay/query_enable_webpay";
    }
    /**
     * The only address under the video segment; querySuggestList is likewise the only one under
     * search.
     */
    public final static String queryBellSearchKeywordList(){
        return "https://api.example:4432/client/video/query_bell_search_keyword_list";
    }
    public final static String queryLdxFirstColumns(){
        return "https://api.example:4432/client/ring/ldx/query_first_columns";
    }
    public final static String queryLdxColumnsContent(){
        return "https://api.example:4432/client/ring/ldx/query_columns_content";
    }
    public final static String queryInfoByMobile(){
        return "https://api.example:4432/client/user/query_info_by_mobile";
    }
    public final static String queryLdxSearchList(){
        return "https://api.example:4432/client/ring/ldx/query_search_list";
    }
    public final static String querySuggestList(){
        return "https://api.example:4432/client/search/query_suggest_list";
    }
    public final static String queryUserContract(){
        return "https://api.example:4432/client/webpay/query_user_contract";
    }
    public final static String queryInfoByMobileForMobile(){
        return "https://api.example:4432/client/user/query_info_by_mobile_for_mobile";
    }
}
