/*
 * Presenter that links the avatar model contract to its view contract. It holds an RxErrorHandler,
 * a RuntimeConfig, an AppManager and the Application, all set from outside through package-private
 * fields. onDestroy runs the base cleanup first and then clears all four references.
 */
package com.android.dmbz.xiu.app.account.avatar;

import android.app.Application;

import app.core.RuntimeConfig;
import com.jess.arms.integration.AppManager;

import com.jess.arms.mvp.BasePresenter;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import app.avatar.di.UserAvatarModelContract;
import app.avatar.di.UserAvatarViewContract;

public class UserAvatarPresenter extends BasePresenter<UserAvatarModelContract, UserAvatarViewContract> {

    RxErrorHandler errorHandler;
    RuntimeConfig appManager;
    AppManager imageLoader;
    Application application;



    public UserAvatarPresenter(UserAvatarModelContract model, UserAvatarViewContract rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
