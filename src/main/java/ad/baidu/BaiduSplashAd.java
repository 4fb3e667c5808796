/*
 * Thin subclass of the SDK SplashAd that passes its context, ad code, request parameters and
 * listener straight to the SDK constructor.
 */
package ad.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashAdListener;

public class BaiduSplashAd extends SplashAd {
    public BaiduSplashAd(Context context, String adCode, RequestParameters params, SplashAdListener listener) {
        super(context, adCode, params, listener);
    }
}
