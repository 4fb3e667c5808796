/*
 * Loads draw ads through KsAdSDK for an AdConfig code ID and passes the SDK's callbacks on to the
 * AdListener held by AdLoaderBase. loadAd stores the code ID in adCode, builds a KsScene with the
 * configured ad count and registers this object as the DrawAdListener. The SDK then answers
 * through onDrawAdLoad or onError. Every entry point returns early once the destroyed flag is set,
 * so callbacks that arrive after release are dropped.
 */
package ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import adlistener.AdListener;
import adloader.AdLoaderBase;
import admodel.AdConfig;
import admodel.AdPreloadResult;
import app.util.LogUtils;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;

import java.util.List;

import text.StringUtils;

public class KuaiShouDrawAdLoader extends AdLoaderBase<AdPreloadResult> implements KsLoadManager.DrawAdListener {

    protected static final String TAG = "KuaiShouDrawAdLoader";

    /**
     * The name of the 快手 enum constant, passed as the ad-type argument in every listener callback.
     */
    private final String adType = EnumAdType.快手.name();


    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setAdListener(AdListener<AdPreloadResult> adListener) {
        super.setAdListener(adListener);
    }

    /**
     * The code ID must parse as a decimal long; a non-numeric ID makes Long.parseLong throw, and
     * the catch reports error -10002. onAdRequest is sent only after loadDrawAd returns without
     * throwing.
     */
    public void loadAd(Activity context, AdConfig config) {
        try {
            if (this.destroyed) {
                return;
            }
            // If config is null or StringUtils.isNotEmpty rejects the code ID, this returns without any listener
            // callback.
            if (config == null || !StringUtils.isNotEmpty(config.getCodeId())) {
                return;
            }
            LogUtils.logLocated("AdDraw", TAG + " -> 开始加载快手沉浸视频广告，广告位代码：" + config.getCodeId());
            this.activity = context;
            adCode = config.getCodeId();
            KsScene scene = new KsScene.Builder(Long.parseLong(adCode))
                    .adNum(config.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadDrawAd(scene, this);
            if (this.adListener != null) {
                this.adListener.onAdRequest(adType);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (this.adListener != null) {
                this.adListener.onAdError(adType, adCode, -10002, "广告初始化失败");
            }
        }
    }

    @Override
    public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated("AdDraw", TAG + " -> onDrawAdLoad -> 快手沉浸视频广告");
        // A null or empty list is reported as error -10001. On success onAdLoaded and onAdReady
        // are sent back to back.
        if (adList != null && !adList.isEmpty()) {
            // The whole SDK list is wrapped as returned, unfiltered, with null in the middle
            // argument.
            AdPreloadResult result = new AdPreloadResult(EnumAdType.快手.getValue(), null, adList);
            if (this.adListener != null) {
                this.adListener.onAdLoaded(adType, adCode, result);
                this.adListener.onAdReady(adType, adCode);
            }
        } else if (this.adListener != null) {
            this.adListener.onAdError(adType, adCode, -10001, "未请求到广告");
        }
    }

    @Override
    public void onError(int code, String error) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated("AdDraw", TAG + " -> onError -> 快手沉浸视频广告");
        if (this.adListener != null) {
            this.adListener.onAdError(adType, adCode, code, error);
        }
    }

}
