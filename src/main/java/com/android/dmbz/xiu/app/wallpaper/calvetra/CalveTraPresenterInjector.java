package com.android.dmbz.xiu.app.wallpaper.calvetra;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fills the package-private errorHandler field. It must run before loadCategories, because the
 * subscriber receives the handler when it is created.
 */
public final class CalveTraPresenterInjector implements b_2<CalveTraPresenter> {
    public static void injectErrorHandler(CalveTraPresenter instance, RxErrorHandler errorHandle) {
        instance.errorHandler = errorHandle;
    }
}
