/*
 * Static setters that assign an injected Gson and Application to a WallpaperFunnyListModel's
 * package-private fields, which is why this class must share the model's package.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

import android.app.Application;

import com.google.gson.Gson;

public final class WallpaperFunnyListModel_MembersInjector {

    public static void setGson(WallpaperFunnyListModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void setApplication(WallpaperFunnyListModel instance, Application application) {
        instance.application = application;
    }

}
