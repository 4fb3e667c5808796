package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the Baidu Mobads SDK's ExpressInterstitialAd: a load answers "no fill" on the main looper. */
public class ExpressInterstitialAd {
    public static final int NO_FILL = 3040;
    private ExpressInterstitialListener loadListener;
    private InterAdDownloadWindowListener downloadListener;
    private boolean dialogFrame;

    public interface InterAdDownloadWindowListener {
        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    public ExpressInterstitialAd(Context context, String adPlaceId) {
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        loadListener = listener;
    }

    public void setDownloadListener(InterAdDownloadWindowListener listener) {
        downloadListener = listener;
    }

    public void setDialogFrame(boolean useDialogFrame) {
        dialogFrame = useDialogFrame;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (loadListener != null) loadListener.onNoAd(NO_FILL, "no ad fill");
        });
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing was loaded, so there is nothing to show. */
    public void show() {
    }
}
