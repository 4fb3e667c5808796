/*
 * Static helpers that write the Gson and Application dependencies straight into BzListModel's
 * package-private fields.
 */
package com.android.dmbz.xiu.app.minebzlist;

import android.app.Application;

import dagger.MembersInjector;

import com.google.gson.Gson;

public final class BzListModelMembersInjector {

    public static void injectGson(BzListModel modell, Gson gson) {
        modell.gson = gson;
    }

    public static void injectApplication(BzListModel model, Application application) {
        model.application = application;
    }
}
