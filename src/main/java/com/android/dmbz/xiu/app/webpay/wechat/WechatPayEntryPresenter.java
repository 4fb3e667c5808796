package com.android.dmbz.xiu.app.webpay.wechat;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import app.webpay.di.WechatPayModel;
import app.webpay.di.WechatPayView;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the WeChat pay result screen; the result itself is handled by the activity.
 */
public class WechatPayEntryPresenter extends BasePresenter<WechatPayModel, WechatPayView> {
    RxErrorHandler errorHandler;
    Application application;
    AppManager appManager;

    public WechatPayEntryPresenter(WechatPayModel model, WechatPayView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
        this.appManager = null;
    }
}
