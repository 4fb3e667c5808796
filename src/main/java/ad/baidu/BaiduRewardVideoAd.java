/*
 * Loads a Baidu SDK rewarded video with this object as its listener and relays the SDK callbacks
 * to the inherited listener. Each loadAd resets the rewarded flag; onRewardVerify with true or
 * playCompletion sets it, and onAdClose passes it on, so the listener learns at close whether the
 * reward was earned. A loaded ad is wrapped in a CachedRewardAd holding the SDK object, and
 * showing it also hides the shared CachedRewardAdManager's Lottie view. Errors carry fixed codes
 * -10002, -10003 or -10004 depending on where loading failed.
 */
package ad.baidu;

import android.app.Activity;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.nordedor.xiu.R;

import app.ad.CachedRewardAdManager;
import adloader.RewardAdLoaderBase;
import adlistener.AdListener;
import admodel.AdConfig;
import admodel.CachedRewardAd;

import app.util.LogUtils;
import text.StringUtils;

import common.ToastUtils;

public class BaiduRewardVideoAd extends RewardAdLoaderBase<CachedRewardAd>
        implements RewardVideoAd.RewardVideoAdListener {
    protected static final String tag = CachedRewardAdManager.TAG;
    protected static final String className = BaiduRewardVideoAd.class.getSimpleName();

    private final String adType = EnumAdType.百度.name();
    /**
     * False at the start of every load, true once the SDK verifies the reward or playback
     * completes; read only in onAdClose.
     */
    private boolean rewarded;
    public RewardVideoAd rewardVideoAd;
    private String adCode;
    private CachedRewardAd adInfo;

    @Override
    public void setListener(AdListener<CachedRewardAd> listener) {
        super.setListener(listener);
    }

    public void loadAd(Activity activity, AdConfig adSettings) {
        try {
            if (destroyed) {
                return;
            }
            // Reset so a reward earned on a previous ad cannot carry over into this ad's close
            // event.
            rewarded = false;
            loading = true;
            if (adSettings == null || !StringUtils.isNonBlank(adSettings.getAdCode())) {
                return;
            }
            LogUtils.logLocated(tag, className + " -> loading -> 百度激励视频广告位代码：" + adSettings.getAdCode());
            adCode = adSettings.getAdCode();
            rewardVideoAd = new RewardVideoAd(GlobalApp.getAppContext(), adCode, this, false);
            rewardVideoAd.setDownloadAppConfirmPolicy(adSettings.isUseDialogFrame() ? 1 : 3);
            rewardVideoAd.load();

            // onAdRequest is reported only once load() returns without throwing; a throw goes to
            // the -10002 error instead.
            if (listener != null) {
                listener.onAdRequest(adType);
            }
        } catch (Throwable e) {
            if (listener != null) {
                listener.onAdError(adType, adCode, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onAdClick() {
        LogUtils.logLocated(tag, className + " -> onAdClick -> 百度激励视频广告");
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    /**
     * Reports rewarded as it stands at close time: a user who closes before verification or
     * completion gets false.
     */
    @Override
    public void onAdClose(float v) {
        LogUtils.logLocated(tag, className + " -> onAdClose -> 百度激励视频广告");
        if (listener != null) {
            listener.onAdClose(adType, adCode, rewarded, true);
        }
    }

    @Override
    public void onAdFailed(String s) {
        LogUtils.logLocated(tag, className + " -> onAdFailed -> 百度激励视频广告，error：" + s);
        if (destroyed) {
            return;
        }
        if (listener != null) {
            listener.onAdError(adType, adCode, -10003, s);
        }
    }

    @Override
    public void onAdLoaded() {
        LogUtils.logLocated(tag, className + " -> onAdLoaded -> 百度激励视频广告");
        if (destroyed) {
            return;
        }
        // The wrapper holds the SDK RewardVideoAd itself; the caller shows the ad through that
        // object.
        adInfo = new CachedRewardAd(EnumAdType.百度.getCode(), null, null, null, rewardVideoAd);
        if (listener != null) {
            listener.onAdLoaded(adType, adCode, adInfo);
        }
    }

    @Override
    public void onAdShow() {
        LogUtils.logLocated(tag, className + " -> onAdShow -> 百度激励视频广告");
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
        CachedRewardAdManager.getInstance().hideLottieView();
    }

    /**
     * A skip is reported to the listener as video completion but leaves rewarded unchanged, unlike
     * playCompletion.
     */
    @Override
    public void onAdSkip(float v) {
        LogUtils.logLocated(tag, className + " -> onAdSkip -> 百度激励视频广告");
        if (listener != null) {
            listener.onVideoComplete(adType, adCode);
        }
    }

    /**
     * A false verification returns without touching rewarded, so an earlier playCompletion still
     * counts.
     */
    @Override
    public void onRewardVerify(boolean state) {
        LogUtils.logLocated(tag, className + " -> onRewardVerify  -> 百度激励视频广告");
        if (!state) {
            return;
        }
        rewarded = true;
        ToastUtils.show(GlobalApp.getAppContext().getResources().getString(R.string.ad_verify));
    }

    /**
     * A download failure is forwarded as error -10004, kept apart from the SDK failure code -10003
     * used in onAdFailed.
     */
    @Override
    public void onVideoDownloadFailed() {
        LogUtils.logLocated(tag, className + " -> onVideoDownloadFailed -> 百度激励视频广告");
        if (listener != null) {
            listener.onAdError(adType, adCode, -10004, "广告视频下载失败");
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        LogUtils.logLocated(tag, className + " -> onVideoDownloadSuccess -> 百度激励视频广告");
    }

    @Override
    public void playCompletion() {
        LogUtils.logLocated(tag, className + " -> playCompletion -> 百度激励视频广告");
        if (listener != null) {
            listener.onVideoComplete(adType, null);
        }
        rewarded = true;
    }
}
