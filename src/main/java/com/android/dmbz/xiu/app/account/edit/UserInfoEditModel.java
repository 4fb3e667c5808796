/*
 * Model for the profile edit screen that makes no requests; it only holds injected Gson and
 * Application references and clears them in onDestroy after the base cleanup.
 */
package com.android.dmbz.xiu.app.account.edit;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;


public class UserInfoEditModel extends BaseModel implements UserInfoEditModelContract {

    Gson gson;
    Application application;

    public UserInfoEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
