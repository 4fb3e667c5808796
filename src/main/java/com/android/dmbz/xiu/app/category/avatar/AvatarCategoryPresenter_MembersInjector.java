/*
 * Performs field injection of the RxErrorHandler into AvatarCategoryPresenter by writing straight
 * into its package-visible field.
 */
package com.android.dmbz.xiu.app.category.avatar;

import dagger.MembersInjector;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class AvatarCategoryPresenter_MembersInjector {

    public static void injectRxErrorHandler(AvatarCategoryPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
