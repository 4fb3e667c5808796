package admodel;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.kwad.sdk.api.KsDrawAd;

import java.util.List;

/**
 * Draw (immersive video) ads loaded ahead of use: the platform (EnumAdType value) and its ads.
 */
public class AdPreloadResult {
    private final int adType;
    private final List<TTDrawFeedAd> ttDrawAds;
    private final List<KsDrawAd> ksDrawAds;

    public AdPreloadResult(int adType, List<TTDrawFeedAd> ttDrawAds, List<KsDrawAd> ksDrawAds) {
        this.adType = adType;
        this.ttDrawAds = ttDrawAds;
        this.ksDrawAds = ksDrawAds;
    }

    public int getAdType() {
        return adType;
    }

    public List<TTDrawFeedAd> getTtDrawAds() {
        return ttDrawAds;
    }

    public List<KsDrawAd> getKsDrawAds() {
        return ksDrawAds;
    }
}
