package app.ads;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;

import app.core.PermissionConstants;

import app.util.LogUtils;
import app.util.PrefsStore;

import helper.ChannelInfo;
import helper.RingHelper;

public class GdtAdInitializer {
    public static final String TAG = "GdtAdInitializer";

    private static class InstanceHolder {
        private static GdtAdInitializer INSTANCE = new GdtAdInitializer();

        static GdtAdInitializer getInstance() {
            return INSTANCE;
        }
    }

    public static GdtAdInitializer getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * An app id stored under "data_gdt_ad_key" overrides the built-in one. Android id, device id
     * and install-status collection are allowed only for feed-channel installs, and they are set
     * before initWithoutStart. Start success or failure is only logged. Exceptions are printed and
     * swallowed.
     */
    public void init(Context context) {
        try {
            String appId = PrefsStore.getInstance().getStringOrDefault("data_gdt_ad_key", PermissionConstants.GDT_APP_ID);
            LogUtils.logLocated("IC_SHOW_AD", TAG + " -> appId: " + appId);
            GlobalSetting.setAgreeReadAndroidId(RingHelper.isFromFeedChannel());
            GlobalSetting.setAgreeReadDeviceId(RingHelper.isFromFeedChannel());
            GlobalSetting.setEnableCollectAppInstallStatus(RingHelper.isFromFeedChannel());
            GDTAdSdk.initWithoutStart(context, appId);
            GDTAdSdk.start(new GDTAdSdk.OnStartListener() {
                @Override
                public void onStartSuccess() {
                    LogUtils.logLocated("neil", TAG + " -> onStartSuccess");

                }

                @Override
                public void onStartFailed(Exception e) {
                    LogUtils.logLocated("neil", TAG + " -> onStartFailed");
                }
            });
            int channelType = ChannelInfo.getChannelType(context);
            // Only a positive channel type is passed to the SDK.
            if (channelType > 0) {
                GlobalSetting.setChannel(channelType);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
