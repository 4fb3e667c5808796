package com.android.dmbz.xiu.app.account.personal.splash;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeCategorySelectPresenter_MembersInjector implements b_2<HomeCategorySelectPresenter> {
    /**
     * Assigns the field directly. It must run before loadCategories subscribes with the handler.
     */
    public static void injectErrorHandler(HomeCategorySelectPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
