/*
 * Builds an ordered list of interstitial ad codes for one slot type from the shared ad config,
 * then tries them one at a time until one loads. showAd starts the chain. Each platform loader
 * reports back through the AdListener callbacks on this object, and onError moves the chain to the
 * next queued code. onAdPreload either shows the loaded ad right away or, for an express ad, keeps
 * it in preloadedAd for onAdReady to show. The requesting flag keeps a second showAd call from
 * starting while a chain is running. The destroyed flag, set by destroy or by the ad closing,
 * makes later loads and error callbacks do nothing.
 */
package app.ad;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.entity.AdvertisConfigInfo;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.android.dmbz.xiu.model.req.UserActionLogSaveReq;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.ArrayDeque;
import java.util.List;

import adlistener.AdListener;
import admodel.AdConfig;
import admodel.FullScreenAdResult;
import app.ads.AdConfigManager;
import app.log.LogReporter;
import ad.baidu.BaiduInterstitialAd;
import com.jess.arms.integration.EventBusManager;
import event.InteractionAdShowEvent;
import gdtinteraction.GdtInteractionAd;
import ad.KuaiShouInterstitialAdLoader;
import app.ads.pangle.FullScreenVideoAdLoader;
import tools.NetworkUtil;
import text.StringUtils;
import app.util.LogUtils;

/**
 * 插屏广告
 */
public class InteractionAdManager implements AdListener<FullScreenAdResult> {
    /**
     * Used as a prefix in every log line this class writes.
     */
    public static final String TAG = "InteractionAdManager";

    //记录在队列进行第几层的广告请求
    private int adLayer;
    //队列
    private ArrayDeque<AdConfig> adQueue = new ArrayDeque<>();
    //上下文
    private Activity activity;
    //广告类型
    private int showType;
    //预加载成功的广告
    private FullScreenAdResult preloadedAd;
    //是否正在请求广告
    private boolean requesting;
    //是否已退出页面，需要中止请求
    private boolean destroyed;
    //插屏插屏广告sdk
    private FullScreenVideoAdLoader ttAd;
    /**
     * Each loader field holds the instance created for the most recent attempt on that platform,
     * so destroy can release it.
     */
    private KuaiShouInterstitialAdLoader ksAd;
    private BaiduInterstitialAd baiduAd;
    /**
     * Created only as the fallback after every queued code has failed, and only when the inner-ad
     * switch is on for this slot type.
     */
    private GdtInteractionAd gdtAd; // 优量汇

    /**
     * The queue is built once, here. Entries are removed as they are tried, so each code is
     * attempted at most once for the life of this manager.
     */
    public InteractionAdManager(Activity acti, int showType) {
        this.activity = acti;
        this.showType = showType;
        loadAdQueue();
    }

    /**
     * Keeps only configs whose type is the combined entry and whose show_type matches this slot.
     * If union mode is on and gromore_value is set, its codes all go in as 穿山甲. Otherwise
     * new_value codes are sorted by platform. A null or empty config list leaves the queue empty,
     * and then hasCachedAd returns false.
     */
    private void loadAdQueue() {
        try {
            adQueue.clear();
            List<AdvertisConfigInfo> configs = AdConfigManager.getInstance().getAdvertisConfigs();
            if (configs == null || configs.isEmpty()) {
                return;
            }
            for (AdvertisConfigInfo config : configs) {
                // More than one matching config appends more codes, in config order.
                if (config.getType() == EnumAdType.穿山甲_广点通.getValue() && config.getShow_type() == showType) {
                    // GM开关且gromore_value非空
                    if (AdConfigManager.getInstance().isUnionAdEnabled(showType)
                            && StringUtils.isNotEmpty(config.getGromore_value())) {
                        // gromore优先
                        String[] adCodes = config.getGromore_value().replace("|", ",").split(",");
                        // "|" is first turned into ",", so "a|b,c" splits into three codes. Empty
                        // pieces are skipped.
                        for (String adCode : adCodes) {
                            if (StringUtils.isNotEmpty(adCode)) {
                                LogUtils.logLocated("mira", TAG + " -> code : " + adCode.trim());
                                // Gromore codes skip the length check and are always sent to the
                                // 穿山甲 loader.
                                adQueue.add(new AdConfig(adCode.trim(), 1, -1, EnumAdType.穿山甲.getValue(), showType,
                                        -1, config.isShow_confirm()));
                            }
                        }
                    } else if (StringUtils.isNotEmpty(config.getNew_value())) {
                        // Thresholds are tested from longest to shortest, so each code gets the
                        // first platform it qualifies for. A 10-character code goes to 快手, a
                        // 9-character one to 穿山甲, and a 7- or 8-character one to 百度. A code of 16
                        // or more characters goes to 广点通.
                        String[] adCodes = config.getNew_value().replace("|", ",").split(",");
                        for (String adCode : adCodes) {
                            if (StringUtils.isNotEmpty(adCode)) {
                                // 按广告位代码前缀与长度判断平台
                                int adType;
                                // The prefix test runs on the trimmed code. substring(7) drops
                                // exactly the seven characters of "huawei_", so "huawei_123"
                                // becomes "123".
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
                                // Codes shorter than 7 characters, after trimming, leave adType at
                                // -1 and are not queued.
                                if (adType > -1) {
                                    adQueue.add(new AdConfig(adCode.trim(), 1, -1, adType, showType,
                                            -1, config.isShow_confirm()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // A failure while parsing leaves whatever codes were queued before it.
            e.printStackTrace();
        }
    }

    /**
     * 网络状态检测
     *
     * @return 返回true则网络良好
     */
    private boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkConnected(GlobalApp.getAppContext());
    }

    /**
     * Takes the head of the queue and starts the loader for its platform. That loader's success or
     * failure then arrives through the callbacks below, and onError calls back into this method.
     */
    private void loadNextAd() {
        try {
            if (destroyed) {
                return;
            }
            // pollFirst removes the entry, so a later chain starts after it, not from the
            // beginning.
            AdConfig adConfig = adQueue.pollFirst();
            if (adConfig != null) {
                // The layer count exists only for the log lines. It is reset to 0 in showAd and
                // when the chain runs out.
                adLayer++;
                if (adConfig.getAdType() == EnumAdType.穿山甲.getValue()) {
                    loadTtAd(adConfig);
                } else if (adConfig.getAdType() == EnumAdType.快手.getValue()) {
                    loadKsAd(adConfig);
                } else if (adConfig.getAdType() == EnumAdType.百度.getValue()) {
                    loadBaiduAd(adConfig);
                } else {
                    // Entries with no loader here, 华为 and 广点通, are skipped by going straight on to
                    // the next entry.
                    loadNextAd();
                }
            } else {
                LogUtils.logLocated("AdInteraction", TAG + " -> 策略完成，未加载成功插屏广告");

                // 兜底插屏
                if (AdConfigManager.getInstance().isInnerAdEnabled(showType)) {
                    // The fallback has nothing after it. If it fails, its onError call re-enters
                    // this method with an empty queue and reaches this branch again.
                    loadGdtAd();
                }

                //重置广告层数
                adLayer = 0;
                //释放请求锁定
                requesting = false;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 加载百度插屏广告
     */
    private void loadBaiduAd(AdConfig adConfig) {
        if (destroyed) {
            return;
        }
        // A new loader object is made for each attempt. It replaces the previous 百度 loader held in
        // the field.
        baiduAd = new BaiduInterstitialAd();
        baiduAd.setListener(this);
        baiduAd.loadAd(activity, adConfig);
    }

    // 优量汇 兜底
    private void loadGdtAd() {
        if (destroyed) {
            return;
        }
        gdtAd = new GdtInteractionAd();
        gdtAd.setListener(this);
        // The fallback config is built here rather than taken from the queue, with an empty code
        // and showType given in two positions.
        gdtAd.loadAd(activity, new AdConfig("", -1, -1, showType, showType, -1, true));
    }

    /**
     * 加载快手插屏广告
     */
    private void loadKsAd(AdConfig adConfig) {
        if (destroyed) {
            return;
        }
        ksAd = new KuaiShouInterstitialAdLoader();
        ksAd.setListener(this);
        ksAd.loadAd(activity, adConfig);
    }

    /**
     * 加载头条插屏广告
     */
    private void loadTtAd(AdConfig adConfig) {
        if (destroyed) {
            return;
        }
        ttAd = new FullScreenVideoAdLoader();
        // This loader is wired to this manager through init rather than setListener.
        ttAd.init(this);
        ttAd.loadAd(activity, adConfig);

    }

    /**
     * Currently does nothing. onAdLoaded still builds its message string to pass in.
     */
    private void notifyLoaded(String msg) {
    }

    @Override
    public void onAdStartRequest(String platform) {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdStartRequest -> " + platform + "-第" + adLayer + "层");
    }

    @Override
    public void onAdShow(String adChenal, String adCode, String ecpm) {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdShow -> " + adChenal + "-第" + adLayer + "层");
        // The channel string must exactly match an EnumAdType constant name for valueOf to resolve
        // the platform value. adv_type is 3 in every log record this class writes.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_show")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("ecpm", ecpm)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 3));
        // 通知弹窗页面
        EventBusManager.getInstance().post(new InteractionAdShowEvent(true));
    }

    @Override
    public void onAdClose(String adChenal, String adCode, boolean adShow, boolean AdComplete) {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdClose -> " + adChenal);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_close")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 3));
        // 通知弹窗页面
        EventBusManager.getInstance().post(new InteractionAdShowEvent(false));
        // Closing ends this manager. Later loads and error callbacks stop at the destroyed check,
        // and showAd has nothing left to run.
        destroy();
    }

    @Override
    public void onAdLoaded(String adChenal, String adCode) {
        // 重置锁
        requesting = false;
        // A successful load frees the lock, so showAd can start another chain.
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdLoaded -> " + adChenal + "，广告位代码：" + adCode);
        notifyLoaded(adChenal + "插屏广告加载成功，广告位代码：" + adCode);
    }

    @Override
    public void onAdComplete(String adCode, String s) {
    }

    @Override
    public void onAdReady(String adChenal) {
        try {
            // Only a 穿山甲 express ad is stored by onAdPreload, so readiness shows nothing for other
            // platforms.
            if (preloadedAd != null && preloadedAd.getInteractionExpressAd() != null) {
                preloadedAd.getInteractionExpressAd().showInteractionExpressAd(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAdReward(String adCode, long amount) {

    }

    @Override
    public void onError(String adChenal, String adCode, int code, String msg) {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", TAG + " -> onError -> " + adChenal + " code：" + code + " msg：" + msg + "-第" + adLayer + "层");
        // This record uses the same event name as a successful preload. It differs by adv_status 2
        // and the failure reason.
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 3)
                .buildProperties("adv_status", 2)
                .buildProperties("failure_reason", msg));
        // Advances the waterfall. Only this callback moves the chain forward.
        loadNextAd();
    }

    @Override
    public void onAdSkip(String adCode) {
    }

    @Override
    public void onAdClick(String adChenal, String adCode) {
        LogUtils.logLocated("AdInteraction", TAG + " -> onAdClick -> " + adChenal);
        LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_click")
                .buildProperties("adv_space_id", adCode)
                .buildProperties("adv_space_type", showType)
                .buildProperties("adv_plat_type", EnumAdType.valueOf(adChenal).getValue())
                .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                .buildProperties("adv_type", 3));
    }

    /**
     * The activity is cleared before the loaders are released. Any callback that arrives
     * afterwards and still uses activity gets null.
     */
    public void destroy() {
        try {
            activity = null;
            destroyed = true;
            if (ttAd != null) {
                ttAd.release();
                ttAd = null;
            }
            if (ksAd != null) {
                ksAd.release();
                ksAd = null;
            }
            if (baiduAd != null) {
                baiduAd.release();
                baiduAd = null;
            }
            if (preloadedAd != null) {
                preloadedAd.destroy();
                preloadedAd = null;
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 是否拥有可用广告
     */
    public boolean hasCachedAd() {
        // 网络检测
        if (!this.isNetworkAvailable()) {
            return false;
        }
        // 队列非空
        if (adQueue == null || adQueue.isEmpty()) {
            return false;
        }
        // 广告位平台检测
        return AdConfigManager.getInstance().getPlatformForAdType(showType) != 0;
    }

    /**
     * 请求并展示插屏广告
     */
    public void showAd() {
        // Drops a second call while a chain is running. The lock is released only by onAdLoaded or
        // when the queue runs out.
        if (requesting) {
            return;
        }
        // Also rejects the call when the network is down or every queued code has already been
        // used.
        if (!hasCachedAd()) {
            return;
        }
        requesting = true;
        // adLayer restarts at 0, but the queue keeps its position.
        adLayer = 0;
        loadNextAd();
    }

    @Override
    public void onAdPreload(String type, String adCode, FullScreenAdResult result) {
        try {
            LogUtils.logLocated("AdInteraction", TAG + " -> onAdPreload -> " + type + " code：" + adCode);
            LogReporter.getInstance().saveUserActionLog(new UserActionLogSaveReq("adv_req")
                    .buildProperties("adv_space_id", adCode)
                    .buildProperties("adv_space_type", showType)
                    .buildProperties("adv_plat_type", EnumAdType.valueOf(type).getValue())
                    .buildProperties("gromore", AdConfigManager.getInstance().isUnionAdEnabled(showType))
                    .buildProperties("adv_type", 3)
                    .buildProperties("adv_status", 1));

            // The result decides how the ad is shown. An express 穿山甲 ad waits for onAdReady, while
            // a full-screen video, a 快手 ad or a 百度 ad is shown at once on the stored activity.
            if (result.getAdType() == EnumAdType.穿山甲.getValue()) {
                if (result.getInteractionExpressAd() != null) {
                    preloadedAd = result;
                } else if (result.getTtFullScreenVideoAd() != null) {
                    result.getTtFullScreenVideoAd().showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                }
            } else if (result.getAdType() == EnumAdType.快手.getValue()) {
                if (result.getKsInterstitialAd() != null) {
                    // The 快手 ad is shown with a default play config built fresh each time.
                    KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
                    result.getKsInterstitialAd().showInterstitialAd(activity, config);
                }
            } else if (result.getAdType() == EnumAdType.百度.getValue()) {
                if (result.getBaiduInterstitialAd() != null) {
                    result.getBaiduInterstitialAd().show();
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
