/*
 * Model layer for the local-video screen. It only holds the injected Gson and Application and
 * drops both references when destroyed.
 */
package com.android.dmbz.xiu.app.localfile.video;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import localvideo.LocalVideo;

public class LocalVideoModel extends BaseModel implements LocalVideo {
    Gson gson;
    Application application;

    public LocalVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
