package com.android.dmbz.xiu.app.webpay.wechat;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import app.webpay.di.WechatPayModel;

/**
 * Model of the WeChat pay result screen.
 */
public class WechatPayEntryModel extends BaseModel implements WechatPayModel {
    Gson gson;
    Application application;

    public WechatPayEntryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
