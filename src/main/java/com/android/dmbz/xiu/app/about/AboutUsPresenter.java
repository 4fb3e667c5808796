package com.android.dmbz.xiu.app.about;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import app.about.AboutUsModelContract;
import app.about.AboutUsView;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class AboutUsPresenter extends BasePresenter<AboutUsModelContract, AboutUsView> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public AppManager mAppManager;

    public AboutUsPresenter(AboutUsModelContract model, AboutUsView rootView) {
        super(model, rootView);
    }

    public void loadVersion() {
        if (mRootView != null) mRootView.showVersion(mModel.getVersionName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
        mAppManager = null;
    }
}
