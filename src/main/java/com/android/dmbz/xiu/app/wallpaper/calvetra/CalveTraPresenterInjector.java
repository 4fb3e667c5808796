package com.android.dmbz.xiu.app.wallpaper.calvetra;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the package-private errorHandler field. It must run before loadCategories, because the
 * subscriber receives the handler when it is created.
 */
public final class CalveTraPresenterInjector {
    public static void injectErrorHandler(CalveTraPresenter instance, RxErrorHandler errorHandle) {
        instance.errorHandler = errorHandle;
    }
}
