package app.ad;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;

import java.util.ArrayDeque;
import java.util.List;

import adlistener.AdListener;
import admodel.AdConfig;
import admodel.AdPreloadResult;
import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.ads.pangle.DrawFeedAdLoader;
import app.log.LogReporter;
import app.util.LogUtils;
import app.util.PrefsStore;
import text.StringUtils;
import tools.NetworkUtil;

/**
 * Preloads draw (immersive video) ads for the players' feed into NativeAdCache. The slot's codes
 * are tried in config order until one platform fills; the players ask for more when the cache runs
 * low.
 */
public class DrawAdManager implements AdListener<AdPreloadResult> {
    private static final String TAG = "AdDraw";
    /** Ads asked for per request. */
    private static final int AD_COUNT = 3;
    private final ArrayDeque<AdConfig> adQueue = new ArrayDeque<>();
    private Activity activity;
    private final int showType;
    private DrawFeedAdLoader loader;
    private boolean loading;
    private boolean destroyed;
    private int enterType;

    public DrawAdManager(Activity activity, int showType) {
        this.activity = activity;
        this.showType = showType;
    }

    /** GroMore codes when union ads are on, else the codes whose length marks them as 穿山甲. */
    private void loadAdQueue() {
        adQueue.clear();
        List<AdvertisConfigInfo> list = AdConfigManager.getInstance().getAdvertisConfigs();
        if (list == null) {
            return;
        }
        for (AdvertisConfigInfo data : list) {
            if (data.getType() != EnumAdType.穿山甲_广点通.getValue() || data.getShow_type() != showType) {
                continue;
            }
            boolean union = AdConfigManager.getInstance().isUnionAdEnabled(showType) && StringUtils.isNotEmpty(data.getGromore_value());
            String codes = union ? data.getGromore_value() : data.getNew_value();
            if (!StringUtils.isNotEmpty(codes)) {
                continue;
            }
            for (String code : codes.replace("|", ",").split(",")) {
                String cid = code.trim();
                if (union || (cid.length() >= 9 && cid.length() < 10)) {
                    adQueue.add(new AdConfig(cid, AD_COUNT, -1, EnumAdType.穿山甲.getValue(), showType, -1, true));
                }
            }
        }
    }

    /** Same gates as the splash: network, ads on, not verified, and a platform for the slot. */
    private boolean canLoad() {
        return NetworkUtil.isNetworkAvailable(GlobalApp.getAppContext())
                && AdConfigManager.getInstance().isAdShowEnabled()
                && !PrefsStore.getInstance().getBoolean("key_verified")
                && AdConfigManager.getInstance().isDetailImmersiveVideoEnabled();
    }

    /** enterType says why: 3 at start-up, 1 when the cache runs low. */
    public void load(int enterType) {
        if (destroyed || loading || activity == null || !canLoad()) {
            return;
        }
        this.enterType = enterType;
        loadAdQueue();
        loading = true;
        requestNextAd();
    }

    private void requestNextAd() {
        AdConfig config = adQueue.pollFirst();
        if (destroyed || config == null) {
            loading = false;
            return;
        }
        if (loader != null) {
            loader.release();
        }
        loader = new DrawFeedAdLoader();
        loader.init(this);
        loader.loadAd(activity, config);
    }

    public void release() {
        destroyed = true;
        activity = null;
        adQueue.clear();
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    private void log(String action, String plat, String code) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq(action)
                .buildProperties("adv_space_id", code)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(plat).getValue())
                .buildProperties("enter_type", enterType)
                .buildProperties("adv_type", 2));
    }

    @Override
    public void onAdStart(String adPlat) {
        LogUtils.logLocated(TAG, "DrawAdManager -> onAdStart -> " + adPlat);
    }

    @Override
    public void onAdLoaded(String adPlat, String gcid) {
        loading = false;
    }

    @Override
    public void onAdPreload(String adPlat, String gcid, AdPreloadResult ad) {
        if (destroyed || ad == null) {
            return;
        }
        if (ad.getTtDrawAds() != null) {
            NativeAdCache.getInstance().addPreloadedAds(ad.getTtDrawAds());
        }
        if (ad.getKsDrawAds() != null) {
            NativeAdCache.getInstance().addPreloadedAds(ad.getKsDrawAds());
        }
        log("adv_req", adPlat, gcid);
    }

    @Override
    public void onAdEmpty(String adPlat, String gcid) {
    }

    @Override
    public void onAdPresent(String adPlat) {
    }

    @Override
    public void onAdTick(String adPlat, long millisUntilFinished) {
    }

    @Override
    public void onAdError(String adPlat, String gcid, int errCode, String errMsg) {
        LogUtils.logLocated(TAG, "DrawAdManager -> onAdError -> " + adPlat + " " + errCode + " " + errMsg);
        requestNextAd();
    }

    @Override
    public void onAdShow(String adPlat, String gcid, String adId) {
        log("adv_show", adPlat, gcid);
    }

    @Override
    public void onAdSkip(String adPlat) {
    }

    @Override
    public void onAdClick(String adPlat, String gcid) {
        log("adv_click", adPlat, gcid);
    }

    @Override
    public void onAdClose(String adPlat, String gcid, boolean clickHijack, boolean playEnd) {
    }
}
