package app.ad;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;

import java.util.ArrayDeque;
import java.util.List;

import ad.KuaiShouNativeAdLoader;
import adlistener.AdListener;
import admodel.AdConfig;
import admodel.AdPreloadBatch;
import app.ads.AdConfigManager;
import app.ads.NativeAdCache;
import app.ads.pangle.FeedAdLoader;
import app.log.LogReporter;
import app.util.LogUtils;
import app.util.PrefsStore;
import text.StringUtils;
import tools.NetworkUtil;

/**
 * Preloads feed (list) ads into NativeAdCache, where the list presenters pick them up. The slot's
 * codes are tried in config order until one platform fills; the lists ask for more (AdShowEvent)
 * when the cache runs dry.
 */
public class FeedAdManager implements AdListener<AdPreloadBatch> {
    public static final String TAG = "AdFeed";
    /** Ads asked for per request. */
    private static final int AD_COUNT = 3;
    private final ArrayDeque<AdConfig> adQueue = new ArrayDeque<>();
    private Activity activity;
    private final int showType;
    private FeedAdLoader ttLoader;
    private KuaiShouNativeAdLoader ksLoader;
    private boolean loading;
    private boolean destroyed;
    private int enterType;

    public FeedAdManager(Activity activity, int showType) {
        this.activity = activity;
        this.showType = showType;
    }

    /** GroMore codes when union ads are on, else the 穿山甲 and 快手 codes told apart by length. */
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
                int plat = -1;
                if (union || cid.length() == 9) {
                    plat = EnumAdType.穿山甲.getValue();
                } else if (cid.length() >= 10 && cid.length() < 16) {
                    plat = EnumAdType.快手.getValue();
                }
                if (plat > -1) {
                    adQueue.add(new AdConfig(cid, AD_COUNT, -1, plat, showType, -1, data.isShow_confirm()));
                }
            }
        }
    }

    /** Network, ads on, not verified, and a platform for the slot. */
    private boolean canLoad() {
        return NetworkUtil.isNetworkAvailable(GlobalApp.getAppContext())
                && AdConfigManager.getInstance().isAdShowEnabled()
                && !PrefsStore.getInstance().getBoolean("key_verified")
                && AdConfigManager.getInstance().getPlatformForAdType(showType) != 0;
    }

    /** enterType says why: 3 at start-up, 1 when a list runs out of ads. */
    public void load(int enterType) {
        if (destroyed || loading || activity == null || !canLoad()) {
            return;
        }
        this.enterType = enterType;
        loadAdQueue();
        loading = true;
        requestNextAd();
    }

    public void requestAd(int enterType) {
        load(enterType);
    }

    private void requestNextAd() {
        AdConfig config = adQueue.pollFirst();
        if (destroyed || config == null) {
            loading = false;
            return;
        }
        releaseLoaders();
        if (config.getAdType() == EnumAdType.快手.getValue()) {
            ksLoader = new KuaiShouNativeAdLoader();
            ksLoader.setAdListener(this);
            ksLoader.loadAd(activity, config);
        } else {
            ttLoader = new FeedAdLoader();
            ttLoader.init(this);
            ttLoader.loadAd(activity, config);
        }
    }

    private void releaseLoaders() {
        if (ttLoader != null) {
            ttLoader.release();
            ttLoader = null;
        }
        if (ksLoader != null) {
            ksLoader.release();
            ksLoader = null;
        }
    }

    public void release() {
        destroyed = true;
        activity = null;
        adQueue.clear();
        releaseLoaders();
    }

    private void logRequest(String plat, String code) {
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
                .buildProperties("adv_space_id", code)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(plat).getValue())
                .buildProperties("enter_type", enterType)
                .buildProperties("adv_type", 4)
                .buildProperties("adv_status", 1));
    }

    @Override
    public void onAdStart(String adPlat) {
        LogUtils.logLocated(TAG, "FeedAdManager -> onAdStart -> " + adPlat);
    }

    @Override
    public void onAdLoaded(String adPlat, String gcid) {
        loading = false;
    }

    /** Ring-list ads go to the ring pool, every other slot to the feed pool. */
    @Override
    @SuppressWarnings("unchecked")
    public void onAdPreload(String adPlat, String gcid, AdPreloadBatch ad) {
        loading = false;
        if (destroyed || ad == null) {
            return;
        }
        List<?> ads = ad.getTtFeedAds() != null ? ad.getTtFeedAds() : ad.getKsFeedAds() != null ? ad.getKsFeedAds() : ad.getGdtFeedAds();
        if (showType == EnumAdShowType.铃声列表信息流.getValue()) {
            NativeAdCache.getInstance().addRingFeedAds(ads);
        } else {
            NativeAdCache.getInstance().addNativeFeedAds(ads);
        }
        logRequest(adPlat, gcid);
    }

    @Override
    public void onAdError(String adPlat, String gcid, int errCode, String errMsg) {
        LogUtils.logLocated(TAG, "FeedAdManager -> onAdError -> " + adPlat + " " + errCode + " " + errMsg);
        requestNextAd();
    }

    // Shows and clicks of feed ads are reported by the list adapters that bind them.
    @Override
    public void onAdShow(String adPlat, String gcid, String ecpm) {
    }

    @Override
    public void onAdSkip(String adPlat) {
    }

    @Override
    public void onAdClick(String adPlat, String gcid) {
    }

    @Override
    public void onAdClose(String adPlat, String gcid, boolean clickHijack, boolean playEnd) {
    }
}
