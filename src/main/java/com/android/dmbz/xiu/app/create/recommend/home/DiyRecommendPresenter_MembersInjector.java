package com.android.dmbz.xiu.app.create.recommend.home;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class DiyRecommendPresenter_MembersInjector implements b_2<DiyRecommendPresenter> {

    public static void injectRxErrorHandler(DiyRecommendPresenter instance, RxErrorHandler rxErrorHandler) {
        // The field is assigned directly, so it must stay accessible from this package.
        instance.rxErrorHandler = rxErrorHandler;
    }

}
