/*
 * Static setters that write each dependency straight into a RingHomePresenter's package-private
 * fields, which is why they share its package. Each call sets one field, with no null check and no
 * required order. A presenter used before injection simply sees null in any field not yet set.
 */
package com.android.ring.mvp.presenter;

import android.app.Application;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RingHomePresenter_MembersInjector {

    public RingHomePresenter_MembersInjector() {
    }


    public static void injectAppManager(RingHomePresenter instance,
            com.jess.arms.integration.AppManager appManager) {
        instance.appManager = appManager;
    }

    public static void injectApplication(RingHomePresenter instance, Application application) {
        instance.application = application;
    }

    public static void injectRxErrorHandler(RingHomePresenter instance,
            RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }

    public static void injectImageLoader(RingHomePresenter instance, com.jess.arms.http.imageloader.ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
