package app.ads;

import com.android.dmbz.xiu.model.entity.AdvertisConfig;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;

import java.util.List;

import app.core.RuntimeConfig;

import app.util.CommonThreadPool;
import app.util.DeviceInfo;
import app.util.PrefsStore;
import app.util.StringUtils;

/**
 * Singleton holding the server ad config. It is restored from preferences under "ad_config" at
 * construction and written back on every non-null update.
 */
public class AdConfigManager {
    private AdvertisConfig adConfig;

    public AdConfigManager() {
        if (adConfig == null) {
            adConfig = PrefsStore.getInstance().getObject("ad_config", AdvertisConfig.class);
        }
    }

    private static class InstanceHolder {
        private static AdConfigManager INSTANCE = new AdConfigManager();

        static AdConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static AdConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void saveAdConfig() {
        PrefsStore.getInstance().putObject("ad_config", adConfig);
    }

    public boolean isDetailImmersiveVideoEnabled() {
        return getPlatformForAdType(EnumAdShowType.详情页沉浸式视频.getValue()) != 0;
    }

    public boolean isVideoImageListFeedEnabled() {
        return getPlatformForAdType(EnumAdShowType.视频图片列表信息流.getValue()) != 0;
    }

    public boolean isRingListFeedEnabled() {
        return getPlatformForAdType(EnumAdShowType.铃声列表信息流.getValue()) != 0;
    }

    public boolean isNewUserRewardVideoEnabled() {
        return getPlatformForAdType(EnumAdShowType.新用户特权弹窗激励视频.getValue()) != 0;
    }

    public boolean isMyTabInterstitialEnabled() {
        return getPlatformForAdType(EnumAdShowType.我的tab插屏.getValue()) != 0;
    }

    public boolean isUnlockRewardVideoEnabled() {
        return getPlatformForAdType(EnumAdShowType.解锁功能激励视频.getValue()) != 0;
    }

    public boolean isHomeInterstitialEnabled() {
        return getPlatformForAdType(EnumAdShowType.首页插屏.getValue()) != 0;
    }

    public List<AdvertisConfigInfo> getAdvertisConfigs() {
        if (adConfig != null) {
            return adConfig.getAdvertis_configs();
        }
        return null;
    }

    public boolean isUnionAdEnabled(int adShowType) {
        if (adConfig != null && adConfig.isShow_advertis() && adConfig.getAdvertis_configs() != null && !adConfig.getAdvertis_configs().isEmpty()) {
            String union_advertis = adConfig.getUnion_advertis();
            if (adShowType > 0 && StringUtils.isNonBlank(union_advertis)) {
                String[] split = union_advertis.split(",");
                // Switch strings are comma-separated flags indexed from 1 by show type. "0,1,1"
                // enables types 2 and 3. A type of 0 or less, a type past the end, or any value
                // other than "1" counts as off.
                if (adShowType <= split.length && "1".equals(split[adShowType - 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInnerAdEnabled(int i) {
        if (adConfig != null && adConfig.isShow_advertis() && adConfig.getAdvertis_configs() != null && !adConfig.getAdvertis_configs().isEmpty()) {
            String inner_advertis = adConfig.getInner_advertis();
            if (i > 0 && StringUtils.isNonBlank(inner_advertis)) {
                String[] split = inner_advertis.split(",");
                if (i <= split.length && "1".equals(split[i - 1])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 7 is used when the stored value is missing or not positive.
     */
    public int getAdRateOrDefault(String key) {
        return getAdValueOr(key, 7);
    }

    public int getAdValueOr(String key, int defaultValue) {
        int appAdRate = PrefsStore.getInstance().getInt(key);
        return appAdRate > 0 ? appAdRate : defaultValue;
    }

    /**
     * Returns the ad platform for this show type, or 0 for none. VIP users get 0 unless VIP popups
     * are on, except for 开屏, which VIP status never suppresses.
     */
    public int getPlatformForAdType(int i) {
        if (DeviceInfo.isVip() && !RuntimeConfig.getInstance().isVipPopup() && i != EnumAdShowType.开屏.getValue()) {
            return 0;
        }
        if (adConfig == null || !adConfig.isShow_advertis() || adConfig.getAdvertis_configs() == null || adConfig.getAdvertis_configs().isEmpty()) {
            return 0;
        }
        // Only tt_adview_advertis is consulted, so every enabled type maps to 穿山甲_广点通.
        int platform = resolveAdType(i, adConfig.getTt_adview_advertis(), EnumAdType.穿山甲_广点通.getValue());
        if (platform > 0) {
            return platform;
        }
        return 0;
    }

    private int resolveAdType(int showType, String flags, int adType) {
        if (showType <= 0 || !StringUtils.isNonBlank(flags)) {
            return 0;
        }
        String[] split = flags.split(",");
        return (showType > split.length || !"1".equals(split[showType - 1])) ? 0 : adType;
    }

    public void setAdConfig(AdvertisConfig advertisConfig) {
        if (advertisConfig != null) {
            adConfig = advertisConfig;
            // The in-memory value is replaced before the pool thread persists it, so readers see
            // the new config before the write finishes.
            CommonThreadPool.getInstance().execute(() -> saveAdConfig());
        } else {
            // A null update reloads the last saved config instead of clearing it.
            adConfig = PrefsStore.getInstance().getObject("ad_config", AdvertisConfig.class);
        }
    }

    /**
     * With no config loaded this reports true, while getPlatformForAdType returns 0 in the same
     * case.
     */
    public boolean isAdShowEnabled() {
        if (adConfig != null) {
            return adConfig.isShow_advertis();
        }
        return true;
    }

}
