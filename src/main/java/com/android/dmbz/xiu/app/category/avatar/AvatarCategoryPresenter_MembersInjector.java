package com.android.dmbz.xiu.app.category.avatar;

import ch.b_2;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Sets the injected RxErrorHandler field on an existing presenter instance.
 */
public final class AvatarCategoryPresenter_MembersInjector implements b_2<AvatarCategoryPresenter> {

    public static void injectRxErrorHandler(AvatarCategoryPresenter instance, RxErrorHandler rxErrorHandler) {
        instance.rxErrorHandler = rxErrorHandler;
    }
}
