/*
 * A main-screen model that adds nothing to BaseModel: it passes the repository manager up and
 * leaves teardown to the base onDestroy.
 */
package com.android.dmbz.xiu.app.main;

import app.main.di.MainModelContract;

import com.jess.arms.integration.IRepositoryManager;

import com.jess.arms.mvp.BaseModel;

public class MainModel extends BaseModel implements MainModelContract {

    public MainModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
