package com.android.dmbz.xiu.app.webpay.wechat;

import android.app.Application;

import com.google.gson.Gson;

/**
 * Writes straight into WechatPayEntryModel's package-private fields.
 */
public final class WechatPayEntryModel_MembersInjector {

    public static void injectGson(WechatPayEntryModel instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectApplication(WechatPayEntryModel instance, Application application) {
        instance.application = application;
    }
}
