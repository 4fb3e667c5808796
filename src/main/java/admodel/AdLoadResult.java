package admodel;

import android.view.View;

import ad.baidu.BaiduSplashAd;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.galmevio.client.ui.view.InnerSplashView;
import com.qq.e.ads.splash.SplashAD;

/**
 * A loaded splash ad, ready to show: its platform (EnumAdType value) and the one platform object
 * that carries it; the others stay null.
 */
public class AdLoadResult {
    private final int adType;
    private final View kuaishouView;
    private final CSJSplashAd csjAd;
    private final SplashAD gdtAd;
    private final BaiduSplashAd baiduAd;
    private final View vivoView;
    private final InnerSplashView innerSplashView;

    public AdLoadResult(int adType, View kuaishouView, CSJSplashAd csjAd, SplashAD gdtAd,
                        BaiduSplashAd baiduAd, View vivoView, InnerSplashView innerSplashView) {
        this.adType = adType;
        this.kuaishouView = kuaishouView;
        this.csjAd = csjAd;
        this.gdtAd = gdtAd;
        this.baiduAd = baiduAd;
        this.vivoView = vivoView;
        this.innerSplashView = innerSplashView;
    }

    public int getAdType() {
        return adType;
    }

    public View getKuaishouView() {
        return kuaishouView;
    }

    public CSJSplashAd getCsjAd() {
        return csjAd;
    }

    public SplashAD getGdtAd() {
        return gdtAd;
    }

    public BaiduSplashAd getBaiduAd() {
        return baiduAd;
    }

    public View getVivoView() {
        return vivoView;
    }

    public InnerSplashView getInnerSplashView() {
        return innerSplashView;
    }
}
