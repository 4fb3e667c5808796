package app.ads;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.IMediationManager;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfig;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;
import com.nordedor.xiu.R;

import java.util.HashMap;
import java.util.Map;

import app.core.GuideConfig;

import app.core.PermissionConstants;

import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

import callback.ResultCallback2;

import helper.RingHelper;

import prefs.SpUtils;

import common.HashUtil;

/**
 * Singleton that starts the mediation SDK at most once per process after a success, and updates
 * its user segment info.
 */
public class TtAdInitializer {

    /**
     * Uses the appId set by init and falls back to the built-in id when blank. context must be set
     * first, as init does. The IMEI is read once here and returned on every getDevImei call.
     */
    private TTAdConfig buildConfig() {
        if (StringUtils.isBlank(appId)) {
            appId = PermissionConstants.TT_APP_ID;
        }
        String imei = DeviceInfo.getInstance().getImei();
        LogUtils.logLocated("neil", "imei...." + imei);
        MediationConfig mediationConfig = new MediationConfig.Builder()
                .setMediationConfigUserInfoForSegment(buildSegmentInfo())
                .build();
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .appName(context.getResources().getString(R.string.app_name))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .setMediationConfig(mediationConfig)
                .customController(new TTCustomController() {
                    // App list, phone state, location and Android id are allowed only for
                    // feed-channel installs.
                    @Override
                    public boolean alist() {
                        return RingHelper.isFromFeedChannel();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        return RingHelper.isFromFeedChannel();
                    }

                    @Override
                    public boolean isCanUseLocation() {
                        return RingHelper.isFromFeedChannel();
                    }

                    @Override
                    public boolean isCanUseAndroidId() {
                        return RingHelper.isFromFeedChannel();
                    }

                    @Override
                    public String getDevImei() {
                        return imei;
                    }

                    @Override
                    public String getDevOaid() {
                        // A blank stored OAID is returned as null.
                        String oaid = SpUtils.getString("sp_oaid");
                        if (StringUtils.isNonBlank(oaid)) {
                            return oaid;
                        }
                        return null;
                    }

                    @Override
                    public MediationPrivacyConfig getMediationPrivacyConfig() {
                        // Personalised ads are not limited, and programmatic recommendation is
                        // off.
                        return new MediationPrivacyConfig() {
                            @Override
                            public boolean isLimitPersonalAds() {
                                return false;
                            }

                            @Override
                            public boolean isProgrammaticRecommend() {
                                return false;
                            }
                        };
                    }
                }).directDownloadNetworkType(5, 6, 4)
                .supportMultiProcess(false)
                .build();
        return config;
    }

    private static class InstanceHolder {
        private static TtAdInitializer INSTANCE = new TtAdInitializer();

        static TtAdInitializer getInstance() {
            return INSTANCE;
        }
    }

    private String appId;
    private static boolean initialized;
    private Context context;

    private TtAdInitializer() {
    }

    public static TtAdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    private static final String TAG = "TtAdInitializer";


    /**
     * new_user is "1" when the guide ad switch is on and "0" otherwise. The uid goes in as the
     * user id.
     */
    private static MediationConfigUserInfoForSegment buildSegmentInfo() {
        boolean adSwitch = GuideConfig.getInstance().isAdSwitch();
        String uid = DeviceInfo.getInstance().getUid();
        MediationConfigUserInfoForSegment userInfo = new MediationConfigUserInfoForSegment();
        userInfo.setUserId(uid); //用户id

        Map<String, String> map = new HashMap<>();
        String newUser = "0";
        if (adSwitch) {
            newUser = "1";
        }
        map.put("new_user", newUser);
        userInfo.setCustomInfos(map);
        return userInfo;
    }

    /**
     * In every path the callback is invoked with an empty string: after start succeeds or fails,
     * immediately when already initialised, or after an exception.
     */
    public void init(Context context, ResultCallback2<String> callback) {
        try {
            this.context = context;
            String savedAppId = PrefsStore.getInstance().getStringOrDefault("data_tt_ad_key", PermissionConstants.TT_APP_ID);
            // initialized becomes true only in the success callback. A failed start lets a later
            // call try again, and calls made before success each run init.
            if (!initialized) {
                LogUtils.logLocated("neil",  TAG + " -> appId: " + savedAppId + ", start initing");
                appId = savedAppId;
                TTAdSdk.init(this.context, buildConfig());
                TTAdSdk.start(new TTAdSdk.Callback() {
                    @Override
                    public void success() {
                        // Set before the callback runs, so the callback sees the SDK as ready.
                        initialized = true;
                        LogUtils.logLocated("neil",  TAG + " -> appId: " + appId + ", init: " + initialized + ", sdkVersion: " + TTAdSdk.getAdManager().getSDKVersion());
                        if (callback != null) {
                            callback.onResult("");
                        }
                    }

                    @Override
                    public void fail(int i, String s) {
                        LogUtils.logLocated("neil", TAG + " -> fail");
                        if (callback != null) {
                            callback.onResult("");
                        }
                    }
                });
            } else if (callback != null) {
                callback.onResult("");
            }
        } catch (Throwable th) {
            th.printStackTrace();
            if (callback != null) {
                callback.onResult("");
            }
        }
    }

    /**
     * The parsed value is divided by 100: 12000 gives 120.0, which meets the default "start_ecpm"
     * threshold of 80 and sets user_value to "1". The segment sent carries only user_value, with
     * no user id or new_user entry. Blank input or a missing manager sends nothing.
     */
    public void updateUserSegment(String ecpmStr) {
        try {
            IMediationManager iMediationManager = TTAdSdk.getMediationManager();
            if (iMediationManager != null && StringUtils.isNonBlank(ecpmStr)) {
                int ecpmInt = HashUtil.toInt(ecpmStr);
                float ecpm = ecpmInt / 100.0f;
                float ecpmRange = PrefsStore.getInstance().getFloat("start_ecpm", 80.0f);
                String userValue = "0";
                if (ecpm >= ecpmRange) {
                    userValue = "1";
                }
                LogUtils.logLocated("neil", TAG + " -> updateUserInfoForSegment -> ecpm: " + ecpm + ", userValue: " + userValue);
                Map<String, String> ecpmMap = new HashMap<>();
                ecpmMap.put("user_value",userValue);
                MediationConfigUserInfoForSegment segment = new MediationConfigUserInfoForSegment();
                segment.setCustomInfos(ecpmMap);
                iMediationManager.setUserInfoForSegment(segment);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
