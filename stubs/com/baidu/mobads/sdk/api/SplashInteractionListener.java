package com.baidu.mobads.sdk.api;

/** Stand-in for the Baidu Mobads SDK's SplashInteractionListener. */
public interface SplashInteractionListener extends SplashAdListener {
    void onAdExposed();

    void onAdSkip();

    void onLpClosed();
}
