/*
 * Static setters that assign a MineModel's Gson and Application fields. They write package-private
 * fields, so this class must stay in the same package.
 */
package com.android.dmbz.xiu.app.mine;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class MineModel_MembersInjector {

    public static void injectMGson(MineModel instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMApplication(MineModel instance, Application mApplication) {
        instance.mApplication = mApplication;
    }
}
