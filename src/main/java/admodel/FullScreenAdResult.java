package admodel;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsInterstitialAd;

/**
 * A loaded interstitial: its platform (EnumAdType value) and the one platform object that carries
 * it; the others stay null.
 */
public class FullScreenAdResult {
    private final int adType;
    private TTNativeExpressAd interactionExpressAd;
    private TTFullScreenVideoAd ttFullScreenVideoAd;
    private KsInterstitialAd ksInterstitialAd;
    private ExpressInterstitialAd baiduInterstitialAd;

    public FullScreenAdResult(int adType, TTNativeExpressAd interactionExpressAd, TTFullScreenVideoAd ttFullScreenVideoAd,
                              KsInterstitialAd ksInterstitialAd, ExpressInterstitialAd baiduInterstitialAd) {
        this.adType = adType;
        this.interactionExpressAd = interactionExpressAd;
        this.ttFullScreenVideoAd = ttFullScreenVideoAd;
        this.ksInterstitialAd = ksInterstitialAd;
        this.baiduInterstitialAd = baiduInterstitialAd;
    }

    public int getAdType() {
        return adType;
    }

    public TTNativeExpressAd getInteractionExpressAd() {
        return interactionExpressAd;
    }

    public TTFullScreenVideoAd getTtFullScreenVideoAd() {
        return ttFullScreenVideoAd;
    }

    public KsInterstitialAd getKsInterstitialAd() {
        return ksInterstitialAd;
    }

    public ExpressInterstitialAd getBaiduInterstitialAd() {
        return baiduInterstitialAd;
    }

    public void destroy() {
        if (interactionExpressAd != null) {
            interactionExpressAd.destroy();
        }
        if (ttFullScreenVideoAd != null && ttFullScreenVideoAd.getMediationManager() != null) {
            ttFullScreenVideoAd.getMediationManager().destroy();
        }
        interactionExpressAd = null;
        ttFullScreenVideoAd = null;
        ksInterstitialAd = null;
        baiduInterstitialAd = null;
    }
}
