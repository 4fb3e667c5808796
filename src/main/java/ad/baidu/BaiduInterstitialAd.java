/*
 * Wraps the Baidu SDK express interstitial ad as a loader: loadAd builds and configures an
 * ExpressInterstitialAd with this object as both its load listener and download-window listener,
 * then starts loading. The SDK then drives the callbacks below, which log and forward load, show,
 * click, close and error events to the inherited listener, tagged with the EnumAdType.百度 name and
 * the current adCode. A successful load wraps the SDK object in a FullScreenAdResult and reports
 * it after an optional one-second wait for readiness. The load and failure callbacks check the
 * inherited destroyed flag first, so they report nothing once the loader is torn down.
 */
package ad.baidu;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;

import adloader.FullScreenAdLoaderBase;
import adlistener.AdListener;
import admodel.AdConfig;
import admodel.FullScreenAdResult;

import app.util.ThreadUtils;
import app.util.LogUtils;

import text.StringUtils;

public class BaiduInterstitialAd extends FullScreenAdLoaderBase<FullScreenAdResult> implements
        ExpressInterstitialListener, ExpressInterstitialAd.InterAdDownloadWindowListener {
    protected static final String tag = "BaiduInterstitialAd";

    /**
     * Name of the enum constant, passed as the first argument of every listener call in this
     * class.
     */
    private final String adType = EnumAdType.百度.name();
    private ExpressInterstitialAd interstitialAd;
    /**
     * Built in onADLoaded, handed to the listener by showWhenReady, and cleared in release.
     */
    private FullScreenAdResult adInfo;

    /**
     * Runs from the delayed task posted in onADLoaded, so it checks destroyed and listener again:
     * the loader may be released during the wait, and a released loader must not report a load.
     */
    private void showWhenReady() {
        if (!destroyed && listener != null) {
            listener.onAdLoaded(adType, adCode, adInfo);
        }
    }

    @Override
    public void release() {
        // Base cleanup runs first; the SDK ad is only dereferenced here, not destroyed.
        super.release();
        interstitialAd = null;
        adInfo = null;
    }

    @Override
    public void adDownloadWindowClose() {
        LogUtils.logLocated("AdInteraction", tag + " -> adDownloadWindowClose -> 百度插屏广告");
    }

    @Override
    public void adDownloadWindowShow() {
        LogUtils.logLocated("AdInteraction", tag + " -> adDownloadWindowShow -> 百度插屏广告");
    }

    @Override
    public void setListener(AdListener<FullScreenAdResult> listener) {
        super.setListener(listener);
    }

    /**
     * Returns with no listener call when destroyed or when the config or its ad code is missing or
     * empty; any exception while building, configuring or loading the SDK ad is reported as error
     * -10002.
     */
    public void loadAd(Activity activity, AdConfig adSettings) {
        try {
            if (destroyed) {
                return;
            }
            if (adSettings == null || !StringUtils.isNotEmpty(adSettings.getAdCode())) {
                return;
            }
            LogUtils.logLocated("AdInteraction", tag + " -> 开始加载百度插屏广告，广告位代码：" + adSettings.getAdCode());
            // The activity and ad code are stored before the SDK object is built, so later
            // callbacks and the catch block can report this adCode.
            this.activity = activity;
            adCode = adSettings.getAdCode();
            interstitialAd = new ExpressInterstitialAd(this.activity, adCode);
            // Registering this object as both load and download listener is what routes every SDK
            // event below back through this class.
            interstitialAd.setLoadListener(this);
            interstitialAd.setDownloadListener(this);
            interstitialAd.setDialogFrame(adSettings.isUseDialogFrame());
            interstitialAd.load();
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdError(adType, adCode, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onADExposed() {
        LogUtils.logLocated("AdInteraction", tag + " -> onAdShow -> 百度插屏广告");
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onADExposureFailed() {
        LogUtils.logLocated("AdInteraction", tag + " -> onADExposureFailed -> 百度插屏广告");
    }

    @Override
    public void onADLoaded() {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", tag + " -> onADLoaded -> 百度插屏广告");
        // The result holds the SDK ad object itself, which is what a caller shows later; the other
        // slots stay null. If isReady() is still false here, showWhenReady runs 1000 later without
        // checking readiness again, so the listener gets the result either way.
        adInfo = new FullScreenAdResult(EnumAdType.百度.getCode(), null, null, null, interstitialAd);
        // Report at once if the ad is ready, otherwise after one second
        ThreadUtils.postDelayed(() -> showWhenReady(), (interstitialAd != null && interstitialAd.isReady()) ? 0 : 1000);
    }

    @Override
    public void onADPermissionClose() {
        LogUtils.logLocated("AdInteraction", tag + " -> onADPermissionClose -> 百度插屏广告");
    }

    @Override
    public void onADPermissionShow() {
        LogUtils.logLocated("AdInteraction", tag + " -> onADPermissionShow -> 百度插屏广告");
    }

    @Override
    public void onADPrivacyClick() {
        LogUtils.logLocated("AdInteraction", tag + " -> onADPrivacyClick -> 百度插屏广告");
    }

    @Override
    public void onADPrivacyClose() {
        LogUtils.logLocated("AdInteraction", tag + " -> onADPrivacyClose -> 百度插屏广告");
    }

    @Override
    public void onAdCacheFailed() {
    }

    @Override
    public void onAdCacheSuccess() {
    }

    @Override
    public void onAdClick() {
        LogUtils.logLocated("AdInteraction", tag + " -> onAdClick -> 百度插屏广告");
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    @Override
    public void onAdClose() {
        LogUtils.logLocated("AdInteraction", tag + " -> onAdClose -> 百度插屏广告");
        // The third argument is the slot the reward loader fills with its rewarded flag; an
        // interstitial always passes true.
        if (listener != null) {
            listener.onAdClose(adType, adCode, true, true);
        }
    }

    @Override
    public void onAdFailed(int errCode, String message) {
        // Both onAdFailed and onNoAd forward the SDK's own code and message unchanged, and both
        // drop the event once destroyed.
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", tag + " -> onError -> adCode: " + adCode);
        if (listener != null) {
            listener.onAdError(adType, adCode, errCode, message);
        }
    }

    @Override
    public void onLpClosed() {
        LogUtils.logLocated("AdInteraction", tag + " -> onLpClosed -> 百度插屏广告");
    }

    @Override
    public void onNoAd(int errCode, String message) {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("AdInteraction", tag + " -> onError -> adCode: " + adCode);
        if (listener != null) {
            listener.onAdError(adType, adCode, errCode, message);
        }
    }

    @Override
    public void onVideoDownloadFailed() {
        LogUtils.logLocated("AdInteraction", tag + " -> onVideoDownloadFailed -> 百度插屏广告");
    }

    @Override
    public void onVideoDownloadSuccess() {
        LogUtils.logLocated("AdInteraction", tag + " -> onVideoDownloadSuccess -> 百度插屏广告");
    }

}
