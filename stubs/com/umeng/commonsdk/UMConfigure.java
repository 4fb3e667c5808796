package com.umeng.commonsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.commonsdk.listener.OnGetOaidListener;

/** Stand-in for the Umeng common SDK's UMConfigure: init is recorded and logged; no data is sent. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    public static final int DEVICE_TYPE_BOX = 2;
    public static boolean isInit = false;

    public static void init(Context context, int deviceType, String pushSecret) {
        isInit = context != null;
        Log.d("UMConfigure", "init deviceType=" + deviceType);
    }

    /** A device without the OAID service has none: the listener gets null on the main looper. */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetOaid(null));
    }
}
