package com.android.dmbz.xiu.app.webview;

import android.app.Application;

import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;

import app.core.RuntimeConfig;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import webview.WebViewService;
import webview.WebViewView;

/**
 * Presenter of the web page screen; the page loads itself, so it only holds the injected objects.
 */
public class WebViewPresenter extends BasePresenter<WebViewService, WebViewView> {
    RxErrorHandler errorHandler;
    Application application;
    AppManager imageLoader;
    RuntimeConfig appManager;

    public WebViewPresenter(WebViewService model, WebViewView rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.errorHandler = null;
        this.application = null;
        this.imageLoader = null;
        this.appManager = null;
    }
}
