/*
 * Presenter over RingHomeContractModel and RingHomeView. It holds an RxErrorHandler, AppManager,
 * ImageLoader and Application that RingHomePresenter_MembersInjector sets from outside. It calls
 * nothing on them, and onDestroy clears all four after the base cleanup.
 */
package com.android.ring.mvp.presenter;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;

import contract.RingHomeContractModel;
import contract.RingHomeView;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * 首页
 */
public class RingHomePresenter extends BasePresenter<RingHomeContractModel, RingHomeView> {
    RxErrorHandler rxErrorHandler;
    com.jess.arms.integration.AppManager appManager;
    com.jess.arms.http.imageloader.ImageLoader imageLoader;
    Application application;

    public RingHomePresenter(RingHomeContractModel model, RingHomeView rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.rxErrorHandler = null;
        this.appManager = null;
        this.imageLoader = null;
        this.application = null;
    }
}
