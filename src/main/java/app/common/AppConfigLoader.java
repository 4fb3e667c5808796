package app.common;

import android.content.Context;

import app.ads.AdConfigManager;
import app.core.UserConfigSync;
import app.core.AdKeys;
import app.core.RuntimeConfig;
import app.core.GuideConfig;
import app.core.H5TabManager;
import app.event.ConfigUpdatedEvent;
import com.jess.arms.integration.EventBusManager;
import app.network.ApiManager;
import app.request.ResultCallback;
import prefs.SpUtils;
import text.StringUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;

import com.android.dmbz.xiu.model.entity.AdvertisConfig;
import com.android.dmbz.xiu.model.entity.AppConfig;

public class AppConfigLoader implements ResultCallback<AppConfig> {

    public static final String TAG = "AppConfigLoader";

    private ApiManager configQuery;
    private boolean isQuerying;

    public AppConfigLoader() {
        configQuery = new ApiManager();
    }

    @Override
    public void onSuccess(AppConfig appConfig) {
        try {
            PrefsStore.getInstance().putString("sp_faq_tabs", appConfig.getFaq_tabs());
            AdvertisConfig config = new AdvertisConfig(appConfig);

            AdConfigManager.getInstance().setAdConfig(config);

            SpUtils.putBoolean("sp_show_incall_wake_new", appConfig.isShow_incoming_remind());
            H5TabManager.getInstance().updateTabConfig(appConfig);

            DeviceInfo.getInstance().setUid(appConfig.getUid());

            // Built-in keys are the defaults; a server value replaces one only when it is
            // non-empty.
            String ttAdKey = AdKeys.ttAdKey;
            String ksAdKey = AdKeys.ksAdKey;
            String gdtAdKey = AdKeys.gdtAdKey;
            if (StringUtils.isNotEmpty(appConfig.getTTAppId())) {
                ttAdKey = appConfig.getTTAppId();
            }

            if (StringUtils.isNotEmpty(appConfig.getKSAppId())) {
                ksAdKey = appConfig.getKSAppId();
            }
            if (StringUtils.isNotEmpty(appConfig.getGDTAppId())) {
                gdtAdKey = appConfig.getGDTAppId();
            }
            PrefsStore.getInstance().putString("data_tt_ad_key", ttAdKey);
            PrefsStore.getInstance().putString("data_ks_ad_key", ksAdKey);
            PrefsStore.getInstance().putString("data_gdt_ad_key", gdtAdKey);
            PrefsStore.getInstance().putObject("version_info", appConfig.getVersion());
            PrefsStore.getInstance().putBoolean("key_verified", appConfig.isVerified());
            PrefsStore.getInstance().putBoolean("show_vip", appConfig.isShow_vip());
            PrefsStore.getInstance().putBoolean("sp_show_clear_ad", appConfig.getShowClearAdvertis());
            SpUtils.putBoolean("key_verified", appConfig.isVerified());
            SpUtils.putString("invalid_res_domain", appConfig.getInvalid_res_domain());
            SpUtils.putString("valid_res_domain", appConfig.getValid_res_domain());
            SpUtils.putString("ya_file_domain", appConfig.getYa_file_domain());

            GuideConfig.getInstance().setCommentGuideShown(appConfig.isShowCommentGuide());
            PrefsStore.getInstance().putBoolean("sp_show_urge_clear_adv", appConfig.isShow_urge_clear_adv());
            PrefsStore.getInstance().putBoolean("sp_show_adv_order", appConfig.isShow_adv_order());

            GuideConfig.getInstance().setGuideDays(appConfig.getRingColumnsId());
            PrefsStore.getInstance().putBoolean("sp_show_guide_open_vip", appConfig.isShow_guide_open());
            PrefsStore.getInstance().putBoolean("sp_ad_dialog_show_open_vip", appConfig.isShow_advertis_free());

            EventBusManager.getInstance().post(new ConfigUpdatedEvent());

            // Set only after the config is stored and the event posted; a throw from a later step
            // still resets it to false.
            H5TabManager.getInstance().setTabEnabled(true);

            RuntimeConfig.getInstance().setCanPublish(appConfig.isEnable_tt_video());
            RuntimeConfig.getInstance().setCanComment(appConfig.isEnable_tt_novel());
            RuntimeConfig.getInstance().setBindPhone(appConfig.isHide_order_page());
            RuntimeConfig.getInstance().setInviteEnabled(appConfig.isUse_wp_helper());
        } catch (Throwable throwable) {
            H5TabManager.getInstance().setTabEnabled(false);
        }

        // Reset on both success and failure, so the next queryConfig call is not blocked.
        isQuerying = false;
    }

    @Override
    public void onError(String err) {
        // Leaving the tab flag false lets a later queryConfig call try again.
        H5TabManager.getInstance().setTabEnabled(false);
        isQuerying = false;
    }

    /**
     * Does nothing while a query is pending or after a successful load has enabled the tabs.
     */
    public void queryConfig(Context context) {
        try {
            if (isQuerying || H5TabManager.getInstance().isTabEnabled())
                return;

            // Set before the request so that a callback arriving during the call still clears it.
            isQuerying = true;
            configQuery.queryAppConfig(this);

            // Runs only when this call has passed the guard above.
            new UserConfigSync(context).loadConfigInfo(true);
        } catch (Throwable throwable) {
            LogUtils.logException("dev", TAG + " -> query ", throwable);
        }
    }

}
