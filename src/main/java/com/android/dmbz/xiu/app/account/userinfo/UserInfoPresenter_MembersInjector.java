/*
 * A static setter that places the RxErrorHandler in UserInfoPresenter's package-private field, so
 * it must share that package.
 */
package com.android.dmbz.xiu.app.account.userinfo;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import dagger.MembersInjector;

public final class UserInfoPresenter_MembersInjector {

    public static void injectErrorHandler(UserInfoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
