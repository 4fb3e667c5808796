package com.kwad.sdk.api;

import android.content.Context;

/** Stand-in for the Kuaishou ad SDK's KsAdSDK: init succeeds; ads are not served (every load reports no fill). */
public final class KsAdSDK {
    private static SdkConfig config;
    private static boolean started;
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        return true;
    }

    public static void start() {
        started = config != null;
    }

    public static boolean isStarted() {
        return started;
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
