/*
 * Model whose constructor only passes the repository manager to BaseModel, while
 * VideoSetModel_MembersInjector fills its two fields afterwards.
 */
package com.android.dmbz.xiu.app.callshow;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import app.callshow.VideoSetModelContract;

/**
 * Holds only the injected Gson and Application. onDestroy drops both references.
 */
public class VideoSetModel extends BaseModel implements VideoSetModelContract {


    /**
     * Package-private so the injector can assign it directly; it stays null until injection runs
     * and becomes null again after onDestroy.
     */
    Gson gson;
    Application application;

    public VideoSetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
