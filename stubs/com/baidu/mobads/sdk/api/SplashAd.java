package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

/** Stand-in for the Baidu Mobads SDK's SplashAd: a load answers "no fill" on the main looper. */
public class SplashAd {
    private SplashAdListener listener;

    public SplashAd(Context context, String adPlaceId, RequestParameters params, SplashAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onAdFailed("no ad fill");
        });
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show(ViewGroup container) {
    }

    public void destroy() {
        listener = null;
    }
}
