package com.android.dmbz.xiu.app.account.userinfo;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import injection.MembersInjector;

public final class UserInfoPresenter_MembersInjector implements MembersInjector<UserInfoPresenter> {

    /**
     * Sets the presenter's error handler after construction, the same way as the model injector.
     */
    public static void injectErrorHandler(UserInfoPresenter instance, RxErrorHandler errorHandler) {
        instance.errorHandler = errorHandler;
    }
}
