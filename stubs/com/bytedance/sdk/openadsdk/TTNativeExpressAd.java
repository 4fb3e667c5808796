package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTNativeExpressAd (never filled here). */
public interface TTNativeExpressAd {
    void showInteractionExpressAd(Activity activity);

    void destroy();
}
