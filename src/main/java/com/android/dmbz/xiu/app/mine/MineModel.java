/*
 * Model for the mine screen that holds a Gson and an Application set by field injection, and drops
 * both references when it is destroyed.
 */
package com.android.dmbz.xiu.app.mine;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import mine.MineModelContract;

public class MineModel extends BaseModel implements MineModelContract {
    Gson mGson;
    Application mApplication;

    public MineModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super so both objects can be collected once the model is gone.
        this.mGson = null;
        this.mApplication = null;
    }
}
