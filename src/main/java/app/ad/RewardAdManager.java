/*
 * Builds a list of rewarded-video ad codes for one slot type from the shared config and preloads
 * them as a waterfall, walking the list by index. load starts a pass. Each platform loader calls
 * back into this object as AdListener, and onError moves to the next index. When the list runs
 * out, onAllFailed is raised on the caller's RewardAdCallback. A successful preload hands the
 * CachedRewardAd to that callback for the caller to show. Most events are also reported through
 * LogReporter, and clicks are counted in PrefsStore.
 */
package app.ad;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;

import java.util.ArrayList;
import java.util.List;

import adlistener.AdListener;
import adlistener.RewardAdCallback;
import admodel.AdConfig;
import admodel.CachedRewardAd;
import app.ads.AdConfigManager;
import app.log.LogReporter;
import ad.baidu.BaiduRewardVideoAd;
import gdt.GdtRewardAd;
import ad.KsRewardAd;
import app.ads.pangle.RewardVideoAdLoader;
import tools.NetworkUtil;
import text.StringUtils;
import app.util.LogUtils;
import app.util.PrefsStore;

/**
 * 激励视频广告
 */
public class RewardAdManager implements AdListener<CachedRewardAd> {

    /**
     * Used as a prefix in every log line this class writes.
     */
    protected static final String TAG = "RewardAdManager";
    //广告调用的平台
    private List<AdConfig> adQueue = new ArrayList<>();
    //请求广告位
    private String adCode;
    //记录在队列进行第几层的广告请求
    private int adLayer;
    //上下文
    private Activity activity;
    //广告事件监听
    private RewardAdCallback listener;
    //广告位类型
    private int showType;
    //预加载开关
    private boolean loading;
    //激励视频广告sdk
    private RewardVideoAdLoader ttAd;
    /**
     * Each loader field holds the loader made for the most recent attempt on its platform.
     */
    private GdtRewardAd gdtAd;
    private KsRewardAd ksAd;
    private BaiduRewardVideoAd baiduAd;

    /**
     * The list is built at once, so hasCachedAd can answer before the first load.
     */
    public RewardAdManager(Activity acti, RewardAdCallback listener, int showType) {
        this.activity = acti;
        this.listener = listener;
        this.showType = showType;
        loadAdQueue();
    }

    /**
     * Parses codes the same way as the interstitial manager. Gromore codes, though, also carry the
     * config's show_custom flag. Unlike the interstitial deque, this list is not used up, so
     * rebuilding it resets its contents fully.
     */
    private void loadAdQueue() {
        try {
            adQueue.clear();
            List<AdvertisConfigInfo> configs = AdConfigManager.getInstance().getAdvertisConfigs();
            if (configs == null || configs.isEmpty()) {
                return;
            }
            for (AdvertisConfigInfo config : configs) {
                if (config.getType() == EnumAdType.穿山甲_广点通.getValue() && config.getShow_type() == showType) {
                    // The union switch is read once per matching config and applies to all of that
                    // config's codes.
                    boolean gromoreConfig = AdConfigManager.getInstance().isUnionAdEnabled(showType);
                    LogUtils.logLocated("mira", TAG + " -> gromoreConfig: " + gromoreConfig + ", gromoreValue: " + config.getGromore_value());

                    // GM开关且 gromore_value 非空
                    if (gromoreConfig && StringUtils.isNotEmpty(config.getGromore_value())) {
                        // gromore优先
                        String[] adCodes = config.getGromore_value().replace("|", ",").split(",");
                        for (String adCode : adCodes) {
                            if (StringUtils.isNotEmpty(adCode)) {
                                LogUtils.logLocated("mira", TAG + " -> code : " + adCode.trim());
                                adQueue.add(new AdConfig(adCode.trim(), 1, -1, EnumAdType.穿山甲.getValue(), showType,
                                        -1, config.isShow_confirm(), config.isShow_custom()));
                            }
                        }
                    } else if (StringUtils.isNotEmpty(config.getNew_value())) {
                        // Codes are sorted longest first: 16 or more characters is 广点通, 10 to 15
                        // is 快手, 9 is 穿山甲, and 7 or 8 is 百度. Codes starting with "huawei_" are
                        // tagged 华为.
                        String[] adCodes = config.getNew_value().replace("|", ",").split(",");
                        for (String adCode : adCodes) {
                            if (StringUtils.isNotEmpty(adCode)) {
                                // 按广告位代码前缀与长度判断平台
                                int adType;
                                // The prefix test runs on the trimmed code. substring(7) drops
                                // exactly "huawei_", so "huawei_123" becomes "123".
                                if (adCode.trim().startsWith("huawei_")) {
                                    adType = EnumAdType.华为.getValue();
                                    adCode = adCode.trim().substring(7);
                                } else if (adCode.trim().length() >= 16) {
                                    adType = EnumAdType.广点通.getValue();
                                } else if (adCode.trim().length() >= 10) {
                                    adType = EnumAdType.快手.getValue();
                                } else if (adCode.trim().length() >= 9) {
                                    adType = EnumAdType.穿山甲.getValue();
                                } else if (adCode.trim().length() >= 7) {
                                    adType = EnumAdType.百度.getValue();
                                } else {
                                    adType = -1;
                                }
                                // Codes under 7 characters, after trimming, are dropped.
                                if (adType > -1) {
                                    adQueue.add(new AdConfig(adCode.trim(), 1, -1, adType, showType,
                                            -1, config.isShow_confirm()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }


    }

    private boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkConnected(GlobalApp.getAppContext());
    }

    /**
     * Unlike a deque poll, adLayer is used as the read index. The list keeps every entry, so a new
     * pass can start again from index 0.
     */
    private void loadNextAd() {
        try {
            // Example: with 3 queued codes, three failures move adLayer to 3, and the next call
            // takes the else branch.
            if (adLayer < adQueue.size()) {
                AdConfig adConfig = adQueue.get(adLayer);
                adLayer++;
                if (adConfig.getAdType() == EnumAdType.穿山甲.getValue()) {
                    loadTtAd(adConfig);
                } else if (adConfig.getAdType() == EnumAdType.广点通.getValue()) {
                    loadGdtAd(adConfig);
                } else if (adConfig.getAdType() == EnumAdType.快手.getValue()) {
                    loadKsAd(adConfig);
                } else if (adConfig.getAdType() == EnumAdType.百度.getValue()) {
                    loadBaiduAd(adConfig);
                } else {
                    // 华为 entries have no loader here and are passed over by recursion.
                    loadNextAd();
                }
            } else {
                LogUtils.logLocated("AdReward", TAG + " -> loadAd -> 策略完成，未加载成功激励视频-第" + adLayer + "层");
                // Clearing loading here lets the caller call load again after a full failure.
                loading = false;
                if (listener != null) {
                    listener.onAllFailed();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载百度激励视频
     */
    private void loadBaiduAd(AdConfig adConfig) {
        // adCode records the code most recently sent to a loader. Each platform's load method sets
        // it the same way.
        this.adCode = adConfig.getAdCode();
        LogUtils.logLocated("AdReward", TAG + " -> loadBaiduAd -> adCode：" + adCode);
        baiduAd = new BaiduRewardVideoAd();
        baiduAd.setListener(this);
        baiduAd.loadAd(activity, adConfig);
    }

    private void loadGdtAd(AdConfig adConfig) {
        this.adCode = adConfig.getAdCode();
        LogUtils.logLocated("AdReward", TAG + " -> loadGdtAd -> adCode：" + adCode);
        gdtAd = new GdtRewardAd();
        gdtAd.setListener(this);
        gdtAd.loadAd(activity, adConfig);
    }

    /**
     * 加载快手激励视频广告
     */
    private void loadKsAd(AdConfig adConfig) {
        this.adCode = adConfig.getAdCode();
        LogUtils.logLocated("AdReward", TAG + " -> loadKsAd -> adCode：" + adCode);
        ksAd = new KsRewardAd();
        ksAd.setListener(this);
        ksAd.loadAd(activity, adConfig);
    }

    private void loadTtAd(AdConfig adConfig) {
        this.adCode = adConfig.getAdCode();
        LogUtils.logLocated("AdReward", TAG + " -> loadTTAd -> adCode：" + adCode);
        ttAd = new RewardVideoAdLoader();
        // The 穿山甲 loader is attached through init, while the other loaders use setListener.
        ttAd.init(this);
        ttAd.loadAd(activity, adConfig);
    }

    @Override
    public void onAdStartRequest(String adChenal) {
        LogUtils.logLocated("AdReward", TAG + " -> onAdStartRequest -> 预加载激励视频，" + adChenal + "-第" + adLayer + "层");
        if (listener != null) {
            // onLoadStart may reach the caller once per layer tried, not once per load call.
            listener.onLoadStart();
        }
    }

    @Override
    public void onAdShow(String platform, String adCode, String ecpm) {
        LogUtils.logLocated("mira", TAG + " -> onAdShow -> " + platform + "-第" + adLayer + "层 广告位：" + adCode);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("ecpm", ecpm)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(platform).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 1));
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onAdClose(String adChenal, String adCode, boolean showStatus, boolean completeStatus) {
        LogUtils.logLocated("AdReward", TAG + " -> onAdClose -> " + adChenal + "-第" + adLayer + "层");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 1));
        if (listener != null) {
            // Passes on the loader's show and completion flags unchanged, so the caller decides
            // whether to grant the reward.
            listener.onAdClose(showStatus, completeStatus);
        }
    }

    @Override
    public void onAdLoaded(String adChenal, String adCode) {
        if (listener != null) {
            // Only tells the caller. The loading flag is cleared in onAdPreload, not here.
            listener.onAdLoaded();
        }
    }

    @Override
    public void onAdComplete(String adChenal, String adCode) {
        LogUtils.logLocated("AdReward", TAG + " -> onAdComplete -> " + adChenal + "-第" + adLayer + "层");
    }

    @Override
    public void onAdReady(String adChenal) {
    }

    @Override
    public void onAdReward(String adCode, long amount) {
    }


    @Override
    public void onError(String adChenal, String adCode, int code, String errorMsg) {
        LogUtils.logLocated("AdReward", TAG + " -> onError -> 预加载激励视频失败，code：" + code + "，msg：" + errorMsg
                + "，" + adChenal + "-第" + adLayer + "层");
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 1)
                .buildProperties("adv_status", 2)
                .buildProperties("failure_reason", errorMsg));
        // Moves to the next index. When it runs past the end, onAllFailed follows.
        loadNextAd();
    }

    @Override
    public void onAdSkip(String adCode) {
    }

    @Override
    public void onAdClick(String adChenal, String adCode) {
        LogUtils.logLocated("mira", TAG + " -> onAdClick -> " + adChenal + "-第" + adLayer + "层 广告位：" + adCode);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 1));

        // 点击记录
        int click = 1 + PrefsStore.getInstance().getIntOrDefault("reward_ad_click_num", 0);
        // The count grows by one per click and is kept across app restarts under the
        // reward_ad_click_num key.
        PrefsStore.getInstance().putInt("reward_ad_click_num", click);
    }

    /**
     * 是否可以请求激励视频广告
     */
    public boolean hasCachedAd() {
        // 网络检测
        if (!this.isNetworkAvailable()) {
            return false;
        }
        // 队列非空
        if (adQueue == null || adQueue.isEmpty()) {
            // A list that stays empty even after load rebuilds it makes load return without a
            // request.
            return false;
        }
        // 广告位平台检测
        return AdConfigManager.getInstance().getPlatformForAdType(showType) > 0;
    }

    /**
     * 预加载
     */
    public void load() {
        // This check sees the queue as it was last built; an empty queue is rebuilt first.
        if (adQueue.isEmpty()) {
            loadAdQueue();
        }
        if (!this.hasCachedAd()) {
            return;
        }
        // The duplicate check comes after hasCachedAd, so a call made while offline returns before
        // this point.
        if (loading) { // 加载中，重复调用，优先显示第一次调用。
            return;
        }
        loading = true;
        adLayer = 0;
        // The list is rebuilt before every pass, so config changes since the last load take
        // effect. This makes the rebuild a few lines up repeat once when the list was empty.
        loadAdQueue();
        loadNextAd();
    }

    @Override
    public void onAdPreload(String type, String adCode, CachedRewardAd result) {
        LogUtils.logLocated("AdReward", TAG + " -> onAdPreload -> 预加载激励视频成功：" + type + "-第" + adLayer + "层");
        // A successful preload clears this flag, as does the failure of every queued code.
        loading = false;
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(type).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 1)
                .buildProperties("adv_status", 1));
        if (listener != null) {
            // The caller receives the cached ad and owns showing it. This manager keeps no
            // reference to it.
            listener.onAdPreloaded(result);
        }
    }
}
