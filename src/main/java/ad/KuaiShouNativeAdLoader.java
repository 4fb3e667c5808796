/*
 * Loads native feed ads through KsAdSDK, keeps only entries whose material type is 2 and hands the
 * rest to the AdListener as an AdPreloadBatch. loadAd sets adCode and the requested ad count on a
 * KsScene and registers this object as the NativeAdListener. The SDK replies through
 * onNativeAdLoad or onError, and both are ignored after destroy. Unlike the other two loaders,
 * loadAd does not store the activity.
 */
package ad;

import android.app.Activity;

import androidx.annotation.Nullable;

import app.ad.FeedAdManager;
import adlistener.AdListener;
import adloader.FeedAdLoaderBase;
import admodel.AdConfig;
import admodel.AdPreloadBatch;
import app.util.LogUtils;

import com.android.dmbz.xiu.model.enums.EnumAdType;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.Iterator;
import java.util.List;

import text.StringUtils;

public class KuaiShouNativeAdLoader extends FeedAdLoaderBase<AdPreloadBatch> implements KsLoadManager.NativeAdListener {

    protected static final String TAG = "KuaiShouNativeAdLoader";

    private final String adType = EnumAdType.快手.name();

    /**
     * Edits the SDK's list in place through its iterator, so the caller's list shrinks: material
     * types [2, 1, 2] become [2, 2]. If iterator.remove throws, for example
     * UnsupportedOperationException on an unmodifiable list, the exception is printed and the list
     * stays as trimmed so far.
     */
    private void filterNonVideoAds(List<KsNativeAd> list) {
        try {
            Iterator<KsNativeAd> iterator = list.iterator();
            while (iterator.hasNext()) {
                KsNativeAd ksNativeAd = iterator.next();
                if (ksNativeAd.getMaterialType() != 2) {
                    iterator.remove();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setAdListener(AdListener<AdPreloadBatch> adListener) {
        super.setAdListener(adListener);
    }

    /**
     * A non-numeric code ID makes Long.parseLong throw, and the catch reports error -10002;
     * onAdRequest follows only a successful loadNativeAd call.
     */
    public void loadAd(Activity context, AdConfig config) {
        try {
            if (this.destroyed) {
                return;
            }
            if (config == null || !StringUtils.isNotEmpty(config.getCodeId())) {
                return;
            }
            LogUtils.logLocated(FeedAdManager.TAG, TAG + " -> 开始加载快手信息流广告，广告位代码：" + config.getCodeId());
            adCode = config.getCodeId();
            KsScene scene = new KsScene.Builder(Long.parseLong(adCode))
                    .adNum(config.getAdCount())
                    .build();
            KsAdSDK.getLoadManager().loadNativeAd(scene, this);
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
    public void onError(int code, String error) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated(FeedAdManager.TAG, KuaiShouNativeAdLoader.TAG + " -> onError -> 快手信息流广告 -> code: " + code + ", error: " + error);
        if (this.adListener != null) {
            this.adListener.onAdError(adType, adCode, code, error);
        }
    }

    @Override
    public void onNativeAdLoad(@Nullable List<KsNativeAd> adList) {
        if (this.destroyed) {
            return;
        }
        LogUtils.logLocated(FeedAdManager.TAG, TAG + " -> onFeedAdLoad -> 快手信息流广告");
        if (adList == null || adList.isEmpty()) {
            if (this.adListener != null) {
                this.adListener.onAdError(adType, adCode, -10001, "未请求到广告");
            }
            return;
        }
        // Filtering and delivery happen only when a listener is set. The empty check runs before
        // filtering, so a list in which no entry has material type 2 is still delivered, as an
        // empty batch.
        if (this.adListener != null) {
            filterNonVideoAds(adList);
            AdPreloadBatch result = new AdPreloadBatch(EnumAdType.快手.getValue(), null, null, adList);
            this.adListener.onAdLoaded(adType, adCode, result);
        }
    }

}
