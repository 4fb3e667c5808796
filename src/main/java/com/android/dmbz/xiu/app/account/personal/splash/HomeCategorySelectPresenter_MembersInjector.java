/*
 * Writes the supplied RxErrorHandler straight into the presenter's package-visible field, where
 * loadCategories reads it when it subscribes.
 */
package com.android.dmbz.xiu.app.account.personal.splash;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HomeCategorySelectPresenter_MembersInjector {
    public static void injectErrorHandler(HomeCategorySelectPresenter instance,
                                          RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
