package com.android.dmbz.xiu.app.webview;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import app.core.RuntimeConfig;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the package-private fields after construction, for the generated component.
 */
public final class WebViewPresenter_MembersInjector {

    public static void injectErrorHandler(WebViewPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }

    public static void injectApplication(WebViewPresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectImageLoader(WebViewPresenter instance, AppManager imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppManager(WebViewPresenter instance, RuntimeConfig appManager) {
        instance.appManager = appManager;
    }
}
