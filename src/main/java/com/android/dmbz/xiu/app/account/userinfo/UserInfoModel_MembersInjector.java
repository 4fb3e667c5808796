/*
 * Static setters that place an Application and a Gson in UserInfoModel's package-private fields,
 * so this class must stay in the same package.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

public final class UserInfoModel_MembersInjector {

    public static void injectApplication(UserInfoModel instance, Application application) {
        instance.application = application;
    }

    public static void injectGson(UserInfoModel instance, Gson gson) {
        instance.gson = gson;
    }
}
