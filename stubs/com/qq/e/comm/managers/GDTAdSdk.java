package com.qq.e.comm.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Stand-in for the GDT (Tencent) ad SDK's GDTAdSdk: start succeeds once initWithoutStart was given an app id; ads are not served. */
public final class GDTAdSdk {
    private static String appId;

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    private GDTAdSdk() {
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (appId != null && !appId.isEmpty()) listener.onStartSuccess();
            else listener.onStartFailed(new IllegalStateException("app id not set"));
        });
    }
}
