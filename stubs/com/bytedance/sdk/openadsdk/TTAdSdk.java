package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bytedance.sdk.openadsdk.mediation.IMediationManager;
import com.bytedance.sdk.openadsdk.mediation.init.MediationConfigUserInfoForSegment;

/** Stand-in for the Pangle (CSJ/GroMore) ad SDK's TTAdSdk: init always succeeds; ads are not served (every load reports no fill). */
public final class TTAdSdk {
    private static TTAdConfig config;
    private static boolean ready;
    private static final TTAdManager MANAGER = new TTAdManager();
    private static final IMediationManager MEDIATION = new IMediationManager() {
        @Override
        public void setUserInfoForSegment(MediationConfigUserInfoForSegment info) {
            Log.d("TTAdSdk", "segment " + (info == null ? null : info.getCustomInfos()));
        }
    };

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private TTAdSdk() {
    }

    public static boolean init(Context context, TTAdConfig adConfig) {
        config = adConfig;
        return true;
    }

    /** Reports success on the main looper once init has been given a config, else fails. */
    public static void start(final Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = config != null;
            if (callback == null) return;
            if (ready) callback.success();
            else callback.fail(4000, "init not called");
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static IMediationManager getMediationManager() {
        return MEDIATION;
    }
}
