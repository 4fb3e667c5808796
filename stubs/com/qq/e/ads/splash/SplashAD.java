package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/** Stand-in for the GDT (Tencent) ad SDK's SplashAD: a fetch answers "no fill" on the main looper. */
public class SplashAD {
    public static final int NO_FILL = 5004;
    private final SplashADListener listener;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onNoAD(new AdError(NO_FILL, "no ad fill"));
        });
    }

    /** Nothing was fetched, so there is nothing to show. */
    public void showAd(ViewGroup container) {
    }

    public int getECPM() {
        return -1;
    }
}
