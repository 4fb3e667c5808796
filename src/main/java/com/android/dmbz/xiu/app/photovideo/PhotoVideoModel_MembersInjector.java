/*
 * Assigns the Gson and Application fields of a PhotoVideoModel; PhotoVideoModel_Factory calls both
 * right after constructing the model.
 */
package com.android.dmbz.xiu.app.photovideo;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class PhotoVideoModel_MembersInjector {

    public static void injectGson(PhotoVideoModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(PhotoVideoModel instance, Application application) {
        instance.application = application;
    }
}
