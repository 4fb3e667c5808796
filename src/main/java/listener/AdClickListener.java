package listener;

import admodel.AdLoadResult;

/**
 * What a splash screen hears from the splash ad waterfall (SplashAdManager).
 */
public interface AdClickListener {
    /** A platform request was sent. */
    void onSplashRequestAd();

    /** An ad is loaded and ready to be shown. */
    void onSplashAdReady(AdLoadResult adResult);

    /** Every platform failed, or nothing could be loaded. */
    void onSplashError();

    void onSplashAdShow();

    void onSplashAdTick(long millisUntilFinished);

    void onSplashAdSkip();

    void onAdClick();

    void onSplashAdClose(boolean isComplete, boolean isSuccess);

    /** The ad network that served the ad, when the platform tells it. */
    void onSplashAdSDKName(String sdkName);

    /** A platform answered with an ad (before it is ready to show). */
    default void onAdLoaded() {
    }

    /** The ad view was put on screen. */
    default void onAdPresent() {
    }
}
