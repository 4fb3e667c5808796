/*
 * Holds Gson and Application references for the history model and drops both in onDestroy, after
 * the base class's own teardown.
 */
package com.android.dmbz.xiu.app.history;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import app.history.di.HistoryVideoView;

public class HistoryVideoModel extends BaseModel implements HistoryVideoView {
    Gson gson;
    Application application;

    public HistoryVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
