/*
 * Loads one rewarded video through TTAdSdk and relays load, playback and click events to an
 * AdListener. It also tracks whether the reward was granted, so that onAdClose can report it.
 * loadAd resets the reward flag, builds a portrait slot with a random user id and requests the ad.
 * onRewardVideoAdLoad, or else a later onRewardVideoCached, binds the ad through bindRewardAd and
 * publishes a CachedRewardAd. onRewardArrived and onRewardVerify each set rewardVerified and show
 * a toast chosen by the config's show type, and ads of interaction type 4 also get download
 * callbacks.
 */
package app.ads.pangle;

import android.app.Activity;
import android.os.Bundle;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.nordedor.xiu.R;

import app.ad.CachedRewardAdManager;
import adlistener.AdListener;
import adloader.RewardAdLoaderBase;
import admodel.AdConfig;
import admodel.CachedRewardAd;
import common.ToastUtils;
import app.util.LogUtils;
import text.StringUtils;
import app.util.ToastHelper;

public class RewardVideoAdLoader extends RewardAdLoaderBase<CachedRewardAd> implements TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener,
        TTAppDownloadListener {

    /**
     * Logs go under the CachedRewardAdManager tag, and className tells this loader's lines apart.
     */
    protected static final String TAG = CachedRewardAdManager.TAG;
    protected static final String className = RewardVideoAdLoader.class.getSimpleName();

    private final String adTypeName = EnumAdType.穿山甲.name();

    /**
     * Holds the code id of the latest loadAd; every listener call passes it.
     */
    private String codeId;

    /**
     * Show type taken from the config; the reward callbacks compare it to choose the toast text.
     */
    private int adShowType;

    /**
     * TTAdSlot 广告槽位，广告类型，广告数量，广告尺寸等属性的承载。
     */
    private AdSlot adSlot;

    private TTRewardVideoAd rewardVideoAd;

    //是否激励验证成功
    private boolean rewardVerified;

    //广告是否加载成功
    private boolean rewardAdLoaded;

    private CachedRewardAd rewardResult;

    /**
     * Byte count at the last pause toast, so a repeated pause at the same count stays silent.
     */
    private long lastDownloadProgress = 0;

    /**
     * Replaces rewardResult and rewardVideoAd with the given ad and registers this object for its
     * interaction callbacks; ads of interaction type 4 also get this object as download listener.
     */
    private void bindRewardAd(TTRewardVideoAd rewardVideoAd) {

        rewardResult = new CachedRewardAd(EnumAdType.穿山甲.getCode(), null, rewardVideoAd, null, null);
        this.rewardVideoAd = rewardVideoAd;

        //设置广告的交互监听回调
        rewardVideoAd.setRewardAdInteractionListener(this);
        if (rewardVideoAd.getInteractionType() == 4) {//下载类广告
            rewardVideoAd.setDownloadListener(this);//设置下载的监听
        }
    }

    @Override
    public void init(AdListener<CachedRewardAd> listener) {
        super.init(listener);
    }

    public void loadAd(Activity activity, AdConfig config) {
        try {
            if (destroyed) {
                return;
            }
            // Both flags are set before the config check, so even a rejected call clears a reward
            // left from the previous ad.
            rewardVerified = false;
            loading = true;
            // A null config or blank code id returns with no listener event.
            if (config == null || !StringUtils.isNonBlank(config.getCodeId())) {
                return;
            }

            LogUtils.logLocated(TAG, className + " -> loading -> 穿山甲激励视频广告位代码：" + config.getCodeId());

            codeId = config.getCodeId();
            adShowType = config.getShowType();

            // Sizes here are fixed at 1080 by 1920 for images and 500 by 500 for express views,
            // not the inherited dimensions, and each request carries a new random user id.
            adSlot = new AdSlot.Builder()
                    //广告位ID
                    .setCodeId(config.getCodeId())
                    //是否支持DeepLink
                    .setSupportDeepLink(true)
                    //广告期望图片大小
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(500, 500)
                    .setUserID(StringUtils.randomUuid())//用户id
                    .setOrientation(1)//竖屏
                    .setAdCount(1)//请求广告数量
                    .build();

            //请求广告
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, this);
            // Cleared per load; once a listener has received the loaded ad, this flag stops
            // onRewardVideoCached from sending onAdLoaded again.
            rewardAdLoaded = false;
            if (null != listener) {
                listener.onAdLoadStart(adTypeName);
            }
        } catch (Throwable e) {
            // The Throwable is not printed, only reported to the listener as -10002.
            if (null != listener) {
                listener.onAdError(adTypeName, codeId, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        // Logging comes before the destroyed check, so errors are recorded even after destruction.
        LogUtils.logLocated(TAG, className + " -> onError -> 穿山甲激励视频广告，code：" + code + "，error：" + message);

        if (destroyed) {
            return;
        }

        if (null != listener) {
            listener.onAdError(adTypeName, codeId, code, message);
        }
    }

    @Override
    public void onRewardVideoAdLoad(TTRewardVideoAd rewardVideoAd) {

        LogUtils.logLocated(TAG, className + " -> onRewardVideoAdLoad -> 穿山甲激励视频广告");

        if (destroyed) {
            return;
        }

        // The ad is bound even without a listener, but rewardAdLoaded becomes true only when a
        // listener receives it.
        bindRewardAd(rewardVideoAd);
        if (null != listener) {
            rewardAdLoaded = true;
            listener.onAdLoaded(adTypeName, codeId, rewardResult);
            listener.onAdReady(adTypeName, codeId);
        }
    }

    @Override
    public void onRewardVideoCached(TTRewardVideoAd rewardVideoAd) {
        LogUtils.logLocated(TAG, className + " -> onRewardVideoCached 带参数 -> 穿山甲激励视频广告");

        if (destroyed) {
            return;
        }

        // This is the fallback path: if the load callback has not published, this one does,
        // binding the ad only when no result exists yet and sending onAdLoaded without onAdReady.
        if (null != listener && !rewardAdLoaded) {
            if (null == rewardResult) {
                bindRewardAd(rewardVideoAd);
            }
            listener.onAdLoaded(adTypeName, codeId, rewardResult);
        }
    }

    @Override
    public void onRewardVideoCached() {
        LogUtils.logLocated(TAG, className + " -> onRewardVideoCached -> 穿山甲激励视频广告");
    }

    @Override
    public void onSkippedVideo() {

        LogUtils.logLocated(TAG, className + " -> onSkippedVideo -> 穿山甲激励视频广告");

        // A skip is reported as completion with codeId, whereas onVideoComplete passes null.
        if (null != listener) {
            listener.onVideoComplete(adTypeName, codeId);
        }
    }

    @Override
    public void onVideoComplete() {

        LogUtils.logLocated(TAG, className + " -> onVideoComplete -> 穿山甲激励视频广告");

        if (null != listener) {
            listener.onVideoComplete(adTypeName, null);
        }
    }

    @Override
    public void onVideoError() {

        LogUtils.logLocated(TAG, className + " -> onVideoError -> 穿山甲激励视频广告");

        if (null != listener) {
            // Playback failure is reported with the fixed code 502.
            listener.onAdError(adTypeName, codeId, 502, "video error");
        }
    }

    /**
     * 视频广告被点击
     */
    @Override
    public void onAdVideoBarClick() {
        LogUtils.logLocated(TAG, className + " -> onAdVideoBarClick -> 穿山甲激励视频广告");
        if (null != listener) {
            listener.onAdClick(adTypeName, codeId);
        }
    }

    /**
     * 视频广告关闭
     */
    @Override
    public void onAdClose() {
        LogUtils.logLocated(TAG, className + " -> onAdClose -> 穿山甲激励视频广告");
        if (null != listener) {
            // The first flag is rewardVerified, true only if a reward callback reported a valid
            // reward since the last loadAd.
            listener.onAdClose(adTypeName, codeId, rewardVerified, true);
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.logLocated(TAG, className + " -> onAdShow -> 穿山甲激励视频广告");
        MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
        // The eCPM defaults to an empty string unless the mediation manager and its show eCPM info
        // are both present.
        String ecpm = "";
        if (mediationManager != null) {
            MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
            if (showEcpm != null) {
                ecpm = showEcpm.getEcpm();
                LogUtils.logLocated("EcpmLog", className + " -> onAdShow -> ecpm : " + ecpm);
            }
        }
        if (null != listener) {
            listener.onAdShow(adTypeName, codeId, ecpm);
        }
    }

    @Override
    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        LogUtils.logLocated(TAG, className + " -> onRewardArrived  -> 穿山甲激励视频广告");
        // An invalid reward returns early and leaves the flag as it was.
        if (!isRewardValid) {
            return;
        }
        rewardVerified = true;
        // The show-type constant named in the condition selects the ad_verify_free text; every
        // other show type gets ad_verify.
        if (adShowType != EnumAdShowType.新用户特权弹窗激励视频.getCode()) {
            ToastUtils.show(GlobalApp.getAppContext().getResources().getString(R.string.ad_verify));
        } else {
            ToastUtils.show(GlobalApp.getAppContext().getResources().getString(R.string.ad_verify_free));
        }
    }

    @Override
    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                               int errorCode, String errorMsg) {
        LogUtils.logLocated(TAG, className + " -> onRewardVerify  -> 穿山甲激励视频广告");
        // This mirrors onRewardArrived: each callback that reports a valid reward sets the flag
        // and shows its own toast.
        if (!rewardVerify) {
            return;
        }
        rewardVerified = true;
        if (adShowType != EnumAdShowType.新用户特权弹窗激励视频.getCode()) {
            ToastUtils.show(GlobalApp.getAppContext().getResources().getString(R.string.ad_verify));
        } else {
            ToastUtils.show(GlobalApp.getAppContext().getResources().getString(R.string.ad_verify_free));
        }
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        // For example, a pause at 2048 bytes toasts and stores 2048; another pause at 2048 returns
        // silently; a pause at 4096 toasts again.
        if (currBytes == lastDownloadProgress) {
            return;
        }
        lastDownloadProgress = currBytes;
        ToastHelper.getInstance().showTextToast("下载已暂停");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
