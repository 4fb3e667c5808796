/*
 * Presenter for the profile edit screen. It keeps the model and view passed to its constructor,
 * receives four more fields by injection, and nulls all four in onDestroy after the base cleanup.
 * It defines no other behavior.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;

import com.jess.arms.integration.AppManager;

import com.jess.arms.mvp.BasePresenter;


import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class UserInfoEditPresenter extends BasePresenter<UserInfoEditModelContract, UserInfoEditView> {

    RxErrorHandler errorHandler;
    Application application;
    com.jess.arms.integration.AppManager imageLoader;
    AppManager appManager;

    public UserInfoEditPresenter(UserInfoEditModelContract model, UserInfoEditView rootView) {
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
