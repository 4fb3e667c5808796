package app.ads;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.nordedor.xiu.R;

import app.core.PermissionConstants;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import prefs.SpUtils;

import helper.RingHelper;

public class KsAdInitializer {
    private static class InstanceHolder {
        private static KsAdInitializer INSTANCE = new KsAdInitializer();

        static KsAdInitializer getInstance() {
            return INSTANCE;
        }
    }

    private KsAdInitializer() {
    }

    public static KsAdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final String TAG = "KsAdInitializer";

    /**
     * An app id stored under "data_ks_ad_key" overrides the built-in one. Any exception from init
     * or start is dropped silently. start runs only if init returned normally.
     */
    public void init(Context context) {
        try {
            String appId = PrefsStore.getInstance().getStringOrDefault("data_ks_ad_key", PermissionConstants.KS_APP_ID);
            LogUtils.logLocated("IC_SHOW_AD", TAG + " -> appId: " + appId);
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .appName(context.getResources().getString(R.string.app_name))
                    .showNotification(true)
                    .customController(new KsCustomController() {
                        @Override
                        public String getOaid() {
                            String saveOaid = SpUtils.getString("sp_oaid");
                            if (StringUtils.isNonBlank(saveOaid)) {
                                return saveOaid;
                            }
                            return super.getOaid();
                        }

                        @Override
                        public boolean canUseOaid() {
                            // 本地没有保存 oaid 时才允许 SDK 自行获取
                            return StringUtils.isBlank(SpUtils.getString("sp_oaid"));
                        }

                        // Location, MAC address and installed-package access follow the
                        // feed-channel flag, the same as in the other ad SDK setups.
                        @Override
                        public boolean canReadLocation() {
                            return RingHelper.isFromFeedChannel();
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return RingHelper.isFromFeedChannel();
                        }

                        @Override
                        public boolean canReadInstalledPackages() {
                            return RingHelper.isFromFeedChannel();
                        }

                    })
                    .debug(false)
                    .build());

            KsAdSDK.start();
        } catch (Throwable th) {
        }
    }

}
