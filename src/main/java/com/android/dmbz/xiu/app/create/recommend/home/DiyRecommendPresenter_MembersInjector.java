/*
 * Sets the presenter's rxErrorHandler field; it must run before loadColumns subscribes, because
 * the subscriber reads that field.
 */
package com.android.dmbz.xiu.app.create.recommend.home;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiyRecommendPresenter_MembersInjector {

    public static void injectRxErrorHandler(DiyRecommendPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }

}
