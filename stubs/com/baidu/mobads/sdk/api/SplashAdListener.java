package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's SplashAdListener. */
public interface SplashAdListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdDismissed();

    void onAdClick();

    void onAdCacheSuccess();

    void onAdCacheFailed();
}
