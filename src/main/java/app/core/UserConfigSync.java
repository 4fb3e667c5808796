/*
 * Fetches the current user, the server configuration, the custom configuration and the home index
 * data through the BizInterface repository, on AsyncWorker background tasks. It writes the results
 * into PrefsStore, SpUtils, RuntimeConfig, IndexCache and AppDelegate. Each request is a
 * WorkCallback: doInBackground stores the response in a field, and onComplete checks for a
 * non-null, flagged result before saving it. The userId field is shared: refreshUserInfo and
 * loadConfigInfo refresh it from the stored user, and the user-info and config callbacks read it
 * in the background. refreshAllConfig starts its loads without waiting on each other. A changed
 * operator type later triggers a forced index reload, and a loaded index chains into the first
 * column's ring list.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.ring.entity.ColumnItem;
import com.android.ring.mvp.ui.activity.RIngSearchResultActivity;
import com.galmevio.base.model.net.req.BaseRingReq;
import com.galmevio.base.model.net.resp.BaseRingResp;
import com.galmevio.client.access.model.resp.QueryConfigInfoRingResp;
import com.galmevio.client.access.model.resp.QueryCustomConfigRingResp;
import com.galmevio.client.access.model.resp.QueryIndexListRingResp;
import com.galmevio.client.access.model.resp.QueryIndexRingListRingResp;
import com.galmevio.client.access.model.resp.QueryInfoByMobileRingResp;
import com.galmevio.client.access.model.resp.QueryUserInfoRingResp;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.ui.activity.RingListActivity;

import prefs.SpUtils;

import app.task.AsyncWorker;
import app.global.AppDelegate;
import app.global.RingConstants;
import app.bridge.ContextBridge;
import app.ads.NativeAdCache;
import event.RefreshEvent;

import app.cache.IndexCache;
import biz.BizInterface;

import app.util.LogUtils;
import app.util.PrefsStore;

import app.common.ArrayUtils;
import text.StringUtils;

import org.simple.eventbus.EventBus;

/**
 * 配置、用户信息同步工具类
 */
public class UserConfigSync {
    public static final String TAG = UserConfigSync.class.getSimpleName();
    private Context context;
    private BizInterface ringRepository;
    /**
     * Updated only when a stored user exists. When none is stored, the id from an earlier call
     * stays in use.
     */
    private String userId;

    /**
     * The repository is taken once here and reused by every callback.
     */
    public UserConfigSync(Context context) {
        this.context = context;
        ringRepository = ContextBridge.getManager(context);
    }

    /**
     * Stores the mobile number in both PrefsStore and SpUtils. The operator type is written only
     * when positive, so a zero from the server keeps the earlier value. VIP users get their cached
     * native ads cleared. For non-VIP users, the icon flag is reset only when shouldShowIcon is
     * set.
     */
    private void saveUserInfo(User user, boolean isRefreshList, boolean shouldShowIcon) {
        PrefsStore.getInstance().putObject("user", user);
        PrefsStore.getInstance().putString("mobile", user.getMobile());
        SpUtils.putString("mobile", user.getMobile());
        if ((user.getOperator_type() > 0)) {
            PrefsStore.getInstance().putInt("operator_type", user.getOperator_type());
        }
        if (user.isVip_user()) {
            NativeAdCache.getInstance().clearAds();
        } else {
            if (shouldShowIcon) {
                PrefsStore.getInstance().putBoolean("icshow_is_vip", false);
            }
        }
        PrefsStore.getInstance().putBoolean("is_vip", user.isVip_user());
        SpUtils.putBoolean("mmkv_is_vip", user.isVip_user());
        // True only when the channel has no configured product and web pay is off. Example:
        // configured false and enable_webpay false gives true. enable_webpay is read from the
        // stored value last written by the config query.
        PrefsStore.getInstance().putBoolean("can_not_open_vip", (!user.isChannel_configed_product() && !PrefsStore.getInstance().getBoolean("enable_webpay")));
        // Only VIP users with isRefreshList set trigger a refresh, and only the screen named by
        // sessionId gets the event. Any other screen gets none.
        if (isRefreshList && user.isVip_user()) {
            String sessionId = RingConstants.sessionId;
            if (TextUtils.equals(sessionId, RingListActivity.class.getSimpleName())) {
                EventBus.getDefault().post(new RefreshEvent(RingListActivity.class.getSimpleName(), "refresh_all_ring_list"));
            } else if (TextUtils.equals(sessionId, RIngSearchResultActivity.class.getSimpleName())) {
                EventBus.getDefault().post(new RefreshEvent(RIngSearchResultActivity.class.getSimpleName(), "refresh_all_search_result"));
            }
        }
    }

    /**
     * userId is read when doInBackground runs, not at construction, so a change to the field
     * before then changes which user is queried.
     */
    private class QueryUserInfoWorkCallback implements AsyncWorker.WorkCallback {
        QueryUserInfoRingResp resp = null;
        private boolean isRefreshList;
        private boolean shouldShowIcon;

        @Override
        public void onError(Exception e) {
            LogUtils.logWarn(TAG, "请求当前登录用户最新信息失败");
        }

        @Override
        public void doInBackground() {
            resp = ringRepository.queryUserInfo(userId);
        }

        @Override
        public void onComplete() {
            try {
                // Saves only a flagged response that carries a user. Exceptions while saving are
                // printed and do not reach AsyncWorker.
                if (resp != null && resp.isFlag() && (resp.getUser() != null)) {
                    saveUserInfo(resp.getUser(), isRefreshList, shouldShowIcon);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public QueryUserInfoWorkCallback(boolean isRefreshList, boolean shouldShowIcon) {
            this.isRefreshList = isRefreshList;
            this.shouldShowIcon = shouldShowIcon;
        }
    }

    /**
     * Unlike the id query, the mobile number is captured when the callback is built.
     */
    private class QueryUserInfoByMobileWorkCallback implements AsyncWorker.WorkCallback {

        QueryInfoByMobileRingResp resp;
        private String mobile;
        private boolean isRefreshList;
        private boolean shouldShowIcon;

        /**
         * Failures of the mobile lookup are dropped without logging.
         */
        @Override
        public void onError(Exception e) {
        }

        @Override
        public void doInBackground() {
            resp = ringRepository.queryInfoByMobile(mobile);
        }

        @Override
        public void onComplete() {
            try {
                if (resp != null && resp.isFlag() && (resp.getUser() != null)) {
                    saveUserInfo(resp.getUser(), isRefreshList, shouldShowIcon);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        public QueryUserInfoByMobileWorkCallback(String mobile, boolean isRefreshList, boolean shouldShowIcon) {
            this.mobile = mobile;
            this.isRefreshList = isRefreshList;
            this.shouldShowIcon = shouldShowIcon;
        }
    }

    /**
     * Prefers the id lookup and falls back to the mobile lookup only when userId is empty. With
     * neither value, no request starts.
     */
    public void refreshUserInfo(boolean isRefreshList, boolean shouldShowIcon) {
        User user = PrefsStore.getInstance().getObject("user", User.class);
        if (user != null) {
            userId = user.getId();
        }
        String mobile = PrefsStore.getInstance().getString("mobile");
        if (StringUtils.isNotEmpty(userId)) {
            AsyncWorker.start(new QueryUserInfoWorkCallback(isRefreshList, shouldShowIcon));
        } else if (StringUtils.isNotEmpty(mobile)) {
            AsyncWorker.start(new QueryUserInfoByMobileWorkCallback(mobile, isRefreshList, shouldShowIcon));
        }
    }

    private class QueryConfigWorkCallback implements AsyncWorker.WorkCallback {

        QueryConfigInfoRingResp resp = null;

        @Override
        public void onError(Exception e) {
            LogUtils.logWarn(TAG, "查询配置信息失败-onError");
        }

        @Override
        public void doInBackground() {
            // Sends the shared userId, which may be empty or left over from an earlier user,
            // together with an empty second argument.
            resp = ringRepository.queryConfigInfo(userId, "");
        }

        @Override
        public void onComplete() {
            try {
                if (resp != null && resp.isFlag()) {
                    PrefsStore.getInstance().putBoolean("configed_product", resp.isConfiged_product());
                    // The old value is read before it is overwritten. Example: stored 1 and
                    // response 2 stores 2 and forces an index reload. A response of 0 changes
                    // nothing.
                    if ((resp.getOperator_type() > 0)) {
                        int oldOperatorType = PrefsStore.getInstance().getInt("operator_type");
                        PrefsStore.getInstance().putInt("operator_type", resp.getOperator_type());
                        if (oldOperatorType != resp.getOperator_type()) {
                            loadIndexList(true);
                        }
                    }
                    PrefsStore.getInstance().putString("set_crbt_name", resp.getSet_crbt_name());
                    PrefsStore.getInstance().putBoolean("unicom_need_confirm", resp.isUnicom_need_confirm());
                    PrefsStore.getInstance().putBoolean("telecom_need_confirm", resp.isTelecom_need_confirm());
                    PrefsStore.getInstance().putString("unicom_confirm_info", resp.getUnicom_confirm_info());
                    PrefsStore.getInstance().putString("telecom_confirm_info", resp.getTelecom_confirm_info());

                    PrefsStore.getInstance().putBoolean("show_set_ring_recommend", resp.isShow_set_ring_recommend());
                    PrefsStore.getInstance().putBoolean("show_order_page", resp.isShow_order_page());
                    PrefsStore.getInstance().putBoolean("unicom_show_page", resp.isUnicom_show_page());
                    PrefsStore.getInstance().putString("webcat_name", resp.getWebcat_name());

                    // The numbers are kept in the order mobile, unicom, telecom, separated by
                    // commas.
                    String sendNumber = ArrayUtils.join(new String[]{resp.getMobile_number(), resp.getUnicom_number(), resp.getTelecom_number()}, ",");
                    PrefsStore.getInstance().putString("send_number", sendNumber);

                    PrefsStore.getInstance().putBoolean("enable_set_ring", resp.getEnable_set_ring());
                    PrefsStore.getInstance().putBoolean("enable_resource_common", resp.getEnable_resource_common());
                    PrefsStore.getInstance().putString("unicom_css", resp.getUnicom_css());
                    PrefsStore.getInstance().putBoolean("unicom_ecustom", resp.getUnicom_ecustom());
                    PrefsStore.getInstance().putBoolean("unicom_show_top", resp.getUnicom_show_top());
                    PrefsStore.getInstance().putString("res_domain", resp.getRes_domain());
                    PrefsStore.getInstance().putInt("oc_type", resp.getOc_type());

                    PrefsStore.getInstance().putString("unicom_fee_info", resp.getUnicom_fee_info());
                    PrefsStore.getInstance().putString("open_vip_btn_name", resp.getOpen_vip_btn_name());
                    PrefsStore.getInstance().putString("order_right", resp.getOrder_right());
                    PrefsStore.getInstance().putString("order_info", resp.getOrder_info());
                    PrefsStore.getInstance().putString("gain_right_info", resp.getGain_right_info());
                    PrefsStore.getInstance().putString("mobile_order_url", resp.getMobile_order_url());
                    PrefsStore.getInstance().putString("vip_fee_info", resp.getVip_fee_info());

                    PrefsStore.getInstance().putBoolean("enable_webpay", resp.isEnable_webpay());
                    PrefsStore.getInstance().putBoolean("enable_wechat_pay", resp.isEnable_wxpay());
                    // Each web-pay feature flag is ANDed with enable_webpay, so turning web pay
                    // off stores false for all of them. Example: enable_webpay false and
                    // enable_renew true stores enable_renew as false.
                    PrefsStore.getInstance().putBoolean("enable_renew", (resp.isEnable_webpay() && resp.isEnable_renew()));
                    PrefsStore.getInstance().putBoolean("enable_force_contract", resp.isEnable_force_contract());
                    PrefsStore.getInstance().putBoolean("enable_all_webpay", (resp.isEnable_webpay() && resp.isEnable_all_webpay()));
                    PrefsStore.getInstance().putBoolean("enable_webpay_multi", (resp.isEnable_webpay() && resp.isEnable_webpay_multi_meal()));
                    PrefsStore.getInstance().putBoolean("enable_webpay_once", (resp.isEnable_webpay() && resp.isEnable_webpay_once()));
                    PrefsStore.getInstance().putBoolean("enable_webpay_rec_multi", (resp.isEnable_webpay() && resp.isEnable_multi_welfare_meal()));
                    // 是否展示sso图标和引导
                    PrefsStore.getInstance().putBoolean("show_sso", resp.isShow_sso());
                    PrefsStore.getInstance().putBoolean("show_mobile_sms", resp.isShow_mobile_msg());
                    PrefsStore.getInstance().putBoolean("enable_cancel_webpay", resp.isEnable_cancel_webpay());
                    PrefsStore.getInstance().putBoolean("show_webpay_main_order_pop", resp.isShow_webpay_main_order_pop());
                    PrefsStore.getInstance().putBoolean("show_webpay_rec_order_pop", resp.isShow_webpay_rec_order_pop());
                    PrefsStore.getInstance().putBoolean("enable_only_ali_pay", resp.isEnable_only_ali_pay());
                    PrefsStore.getInstance().putBoolean("enable_eonly_ali_pay", resp.isEnable_eonly_ali_pay());
                    PrefsStore.getInstance().putBoolean("show_vip_agreement", resp.isShow_vip_agreement());
                    PrefsStore.getInstance().putString("vip_agreement_info", resp.getVip_agreement_info());
                    PrefsStore.getInstance().putBoolean("enable_compliance_mode", resp.isEnable_compliance_mode());
                    PrefsStore.getInstance().putBoolean("show_vrbt_tab", resp.isShow_vrbt_tab());

                    PrefsStore.getInstance().putBoolean("enable_rec_meal", (resp.isEnable_webpay() && resp.isEnable_rec_meal()));
                    PrefsStore.getInstance().putBoolean("enable_pay_fail_meal", (resp.isEnable_webpay() && resp.isEnable_pay_fail_meal()));
                    PrefsStore.getInstance().putBoolean("enable_cancel_pay_meal", (resp.isEnable_webpay() && resp.isEnable_cancel_pay_meal()));
                    PrefsStore.getInstance().putBoolean("enable_order_cancel_meal", (resp.isEnable_webpay() && resp.isEnable_order_cancel_meal()));

                    // The WeChat pay pop-up flags follow the same rule: they are stored as true
                    // only when web pay is also enabled.
                    PrefsStore.getInstance().putBoolean("show_main_wechat_pay_pop", (resp.isEnable_webpay() && resp.isShow_main_wxpay_pop()));
                    PrefsStore.getInstance().putBoolean("show_rec_wechat_pay_pop", (resp.isEnable_webpay() && resp.isShow_rec_wxpay_pop()));
                    PrefsStore.getInstance().putBoolean("show_pay_fail_wechat_pay_pop", (resp.isEnable_webpay() && resp.isShow_ope_wxpay_pop()));
                    PrefsStore.getInstance().putBoolean("show_cancel_pay_wechat_pay_pop", (resp.isEnable_webpay() && resp.isShow_cop_wxpay_pop()));
                    PrefsStore.getInstance().putBoolean("show_order_page_cancel_wechat_pay_pop", (resp.isEnable_webpay() && resp.isShow_coo_wxpay_pop()));
                    PrefsStore.getInstance().putBoolean("show_vip_center_enter", resp.isShow_vip_center_enter());
                    // 合规省份
                    RuntimeConfig.getInstance().setAutoPlay(resp.isOperator_compliance_province());
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }


    private class QueryCustomWorkCallback implements AsyncWorker.WorkCallback {

        QueryCustomConfigRingResp resp = null;

        @Override
        public void onError(Exception e) {
            LogUtils.logWarn(TAG, "请求当前登录用户最新信息失败");
        }

        @Override
        public void doInBackground() {
            BaseRingReq req = new BaseRingReq();
            // The custom config query sends a new request with no fields set.
            resp = ringRepository.queryCustomConfig(req);
        }

        @Override
        public void onComplete() {
            try {
                if (resp != null && resp.isFlag()) {
                    // Custom configs are loaded into RuntimeConfig only when the list is present.
                    // A flagged response without one leaves the current custom config as it is.
                    if (resp != null && resp.getClientCustomConfigs() != null) {
                        RuntimeConfig.getInstance().loadCustomConfig(resp.getClientCustomConfigs());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three loads run on their own background tasks without waiting for each other. A
     * Throwable while starting them is printed and swallowed.
     */
    public void refreshAllConfig(){
        try {
            loadConfigInfo(true);
            loadIndexList(false);
            loadCustomConfig();
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * The config query always starts, even with no userId. The user refresh runs only with an id,
     * and it passes false for isRefreshList, so it posts no refresh events.
     */
    public void loadConfigInfo(boolean shouldShowIcon) {
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null) {
                userId = user.getId();
            }
            AsyncWorker.start(new QueryConfigWorkCallback());
            if (StringUtils.isNotEmpty(userId)) {
                refreshUserInfo(false, shouldShowIcon);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public void loadCustomConfig() {
        AsyncWorker.start(new QueryCustomWorkCallback());
    }

    /**
     * forceRefresh is passed to the repository. A flagged response is always stored in
     * AppDelegate. The first column's ring list is then preloaded, and IndexCache is written only
     * when the hotword list is non-empty.
     */
    public void loadIndexList(boolean forceRefresh) {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexListRingResp resp = null;

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void doInBackground() {
                resp = ringRepository.queryIndexListFirst(forceRefresh);
            }

            @Override
            public void onComplete() {
                try {
                    if (resp != null && resp.isFlag()) {
                        AppDelegate.getInstance().putData("data_index_list", resp);
                        if (resp.getColumns_list() != null && !resp.getColumns_list().isEmpty()) {
                            loadIndexRingList(resp.getColumns_list().get(0).getColumns_id());
                        }
                        if (resp.getHotword_list() != null && !resp.getHotword_list().isEmpty()) {
                            IndexCache.getInstance().saveIndexList(resp);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 预加载热门数据列表
    public void loadIndexRingList(final int columnId) {
        AsyncWorker.start(new AsyncWorker.WorkCallback() {
            QueryIndexRingListRingResp resp = null;

            @Override
            public void onError(Exception e) {

            }

            @Override
            public void doInBackground() {
                resp = ringRepository.queryIndexRingList(String.valueOf(columnId), 1, 20);
            }

            @Override
            public void onComplete() {
                try {
                    if (resp.isFlag()) {
                        if (resp.getList() != null) {
                            resp.setHas_more(true);
                            IndexCache.getInstance().saveIndexRingList(resp);
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
