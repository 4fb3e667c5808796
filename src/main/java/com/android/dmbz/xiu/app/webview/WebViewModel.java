package com.android.dmbz.xiu.app.webview;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import webview.WebViewService;

/**
 * Holds the injected Gson and Application, released in onDestroy. The page needs no requests.
 */
public class WebViewModel extends BaseModel implements WebViewService {
    Gson gson;
    Application application;

    public WebViewModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
