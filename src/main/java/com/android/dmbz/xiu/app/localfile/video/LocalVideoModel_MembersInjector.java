/*
 * Static helpers that write an injected Gson or Application into a LocalVideoModel's
 * package-visible fields.
 */
package com.android.dmbz.xiu.app.localfile.video;

import android.app.Application;

import com.google.gson.Gson;

public final class LocalVideoModel_MembersInjector {

    public static void injectGson(LocalVideoModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(LocalVideoModel instance, Application application) {
        instance.application = application;
    }
}
