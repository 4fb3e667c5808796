package com.android.dmbz.xiu.app.webview;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Sets the package-private fields after construction, for the generated component.
 */
public final class WebViewModel_MembersInjector {

    public static void injectGson(WebViewModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(WebViewModel instance, Application application) {
        instance.application = application;
    }
}
