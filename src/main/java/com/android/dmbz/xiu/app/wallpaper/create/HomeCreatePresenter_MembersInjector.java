/*
 * Writes the RxErrorHandler into the presenter's package-visible errorHandler field, which each
 * list request passes to ResultErrorSubscriber.
 */
package com.android.dmbz.xiu.app.wallpaper.create;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeCreatePresenter_MembersInjector {

    public static void injectErrorHandler(HomeCreatePresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
