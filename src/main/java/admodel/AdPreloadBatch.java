package admodel;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.kwad.sdk.api.KsNativeAd;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.List;

/**
 * Feed (list) ads loaded ahead of use: the platform (EnumAdType value) and its ads.
 */
public class AdPreloadBatch {
    private final int adType;
    private final List<NativeUnifiedADData> gdtFeedAds;
    private final List<TTFeedAd> ttFeedAds;
    private final List<KsNativeAd> ksFeedAds;

    public AdPreloadBatch(int adType, List<NativeUnifiedADData> gdtFeedAds, List<TTFeedAd> ttFeedAds, List<KsNativeAd> ksFeedAds) {
        this.adType = adType;
        this.gdtFeedAds = gdtFeedAds;
        this.ttFeedAds = ttFeedAds;
        this.ksFeedAds = ksFeedAds;
    }

    public int getAdType() {
        return adType;
    }

    public List<NativeUnifiedADData> getGdtFeedAds() {
        return gdtFeedAds;
    }

    public List<TTFeedAd> getTtFeedAds() {
        return ttFeedAds;
    }

    public List<KsNativeAd> getKsFeedAds() {
        return ksFeedAds;
    }
}
