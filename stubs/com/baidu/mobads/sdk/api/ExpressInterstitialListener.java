package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's ExpressInterstitialListener. */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int errCode, String message);

    void onNoAd(int errCode, String message);

    void onADExposed();

    void onADExposureFailed();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();

    void onLpClosed();

    void onADPermissionShow();

    void onADPermissionClose();

    void onADPrivacyClick();

    void onADPrivacyClose();
}
