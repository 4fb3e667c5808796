package com.android.dmbz.xiu.app.search.hotword;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the field that Dagger injects into HotWordPresenter after construction.
 */
public final class HotWordPresenterMembersInjector implements b_2<HotWordPresenter> {

    public static void injectErrorHandler(HotWordPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
