/*
 * Loads a Baidu SDK splash ad for the inherited base adapter and relays its interaction callbacks
 * to the inherited listener. loadAd builds request parameters from the adapter's width and height
 * plus fixed extras, creates a BaiduSplashAd with this object as listener, starts the load and
 * reports onAdStart. On load the SDK object is wrapped in an AdLoadResult and passed out through
 * onAdPreload before onAdLoaded is signalled. Release destroys the SDK object and drops the
 * result.
 */
package ad.baidu;

import android.app.Activity;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashInteractionListener;

import app.ad.base.BaseAdAdapter;
import adlistener.AdListener;
import admodel.AdConfig;
import admodel.AdLoadResult;

import app.util.LogUtils;

import text.StringUtils;

public class BaiduSplashLoader extends BaseAdAdapter<AdLoadResult> implements SplashInteractionListener {
    private final String adType = EnumAdType.百度.name();
    private BaiduSplashAd splashAd;
    private String adCode;
    private AdLoadResult splashInfo;

    @Override
    public void release() {
        // Base cleanup runs first; any exception from destroying the SDK ad is printed and
        // swallowed, so this part of release never throws.
        super.release();
        try {
            if (splashAd != null) {
                splashAd.destroy();
                splashAd = null;
            }
            splashInfo = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener(AdListener<AdLoadResult> listener) {
        super.setListener(listener);
    }

    /**
     * Returns without any listener call when destroyed or when the config or ad code is missing or
     * empty; exceptions during setup are reported as error -10002 with the ad type prefixed to the
     * message.
     */
    public void loadAd(Activity activity, AdConfig adSettings) {
        try {
            if (destroyed) {
                return;
            }
            if (adSettings == null || !StringUtils.isNotEmpty(adSettings.getAdCode())) {
                return;
            }
            LogUtils.logLocated("jdoe", TAG + " -> 开始加载" + adType + "开屏广告，广告位代码：" + adSettings.getAdCode());
            this.activity = activity;
            this.adCode = adSettings.getAdCode();
            // The SDK takes the extras as strings, so the timeout becomes "5000" and
            // use_dialog_frame becomes "true" or "false" from the config.
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .setWidth(this.adWidth)
                    .setHeight(this.adHeight)
                    .addExtra("timeout", String.valueOf(5000))
                    .addExtra("fetchAd", "false")
                    .addExtra("displayDownloadInfo", String.valueOf(true))
                    .addExtra("use_dialog_frame", String.valueOf(adSettings.isUseDialogFrame()))
                    .build();
            // The SDK ad is built with the application context, while the activity itself is kept
            // in the field.
            splashAd = new BaiduSplashAd(this.activity.getApplicationContext(), this.adCode, requestParameters, this);
            splashAd.load();
            if (listener != null) {
                listener.onAdStart(adType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdError(adType, adCode, -10002, adType + "广告初始化失败");
            }
        }
    }

    @Override
    public void onADLoaded() {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("jdoe", TAG + " -> onADLoaded -> 百度开屏广告");
        // The result holds the SDK splash object that callers need in order to show it, so
        // onAdPreload delivers it before onAdLoaded, which carries no result.
        splashInfo = new AdLoadResult(EnumAdType.百度.getCode(), null, null, null, splashAd, null, null);
        if (listener != null) {
            listener.onAdPreload(adType, adCode, splashInfo);
            listener.onAdLoaded(adType, adCode);
        }
    }

    @Override
    public void onAdCacheFailed() {}

    @Override
    public void onAdCacheSuccess() {}

    @Override
    public void onAdClick() {
        LogUtils.logLocated("jdoe", TAG + " -> onAdClick -> 百度开屏广告");
        if (listener != null) {
            listener.onAdClick(adType, adCode);
        }
    }

    /**
     * Dismissal and landing-page close both report onAdClose with the same arguments.
     */
    @Override
    public void onAdDismissed() {
        LogUtils.logLocated("jdoe", TAG + " -> onAdDismissed -> 百度开屏广告");
        if (listener != null) {
            listener.onAdClose(adType, adCode, true, true);
        }
    }

    @Override
    public void onAdExposed() {
        //广告已曝光
    }

    /**
     * SDK failures come with no code here, so they are forwarded as -1 with the SDK message.
     */
    @Override
    public void onAdFailed(String message) {
        if (destroyed) {
            return;
        }
        LogUtils.logLocated("jdoe", TAG + " -> onAdFailed -> 百度开屏广告");
        if (listener != null) {
            listener.onAdError(adType, adCode, -1, message);
        }
    }

    @Override
    public void onAdPresent() {
        LogUtils.logLocated("jdoe", TAG + " -> onAdPresent -> 百度开屏广告");
        if (listener != null) {
            listener.onAdShow(adType, adCode, "");
        }
    }

    @Override
    public void onAdSkip() {
    }

    @Override
    public void onLpClosed() {
        LogUtils.logLocated("jdoe", TAG + " -> onLpClosed -> 百度开屏广告");
        if (listener != null) {
            listener.onAdClose(adType, adCode, true, true);
        }
    }
}
