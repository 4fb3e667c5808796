package com.android.dmbz.xiu.app;

import android.app.Application;
import android.content.Context;

import app.core2.UncaughtHandler;

/**
 * The Application: holds the process-wide context and sets the start-up classes going.
 * Ad SDKs, Umeng and OAID are initialised later by the splash, after privacy consent.
 */
public class GlobalApp extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        UncaughtHandler.getInstance().install();
    }
}
