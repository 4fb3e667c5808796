package com.android.dmbz.xiu.app.webpay.wechat;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Writes straight into WechatPayEntryPresenter's package-private fields.
 */
public final class WechatPayEntryPresenter_MembersInjector {

    public static void injectErrorHandler(WechatPayEntryPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(WechatPayEntryPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectAppManager(WechatPayEntryPresenter instance, AppManager appManager) {
        instance.appManager = appManager;
    }
}
