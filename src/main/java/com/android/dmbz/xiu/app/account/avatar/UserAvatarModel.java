/*
 * Model for the avatar screen that holds an injected Gson and Application and declares no data
 * operations of its own. onDestroy drops both references after the base cleanup.
 */
package com.android.dmbz.xiu.app.account.avatar;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import app.avatar.di.UserAvatarModelContract;

public class UserAvatarModel extends BaseModel implements UserAvatarModelContract {
    Gson gson;
    Application application;
    public UserAvatarModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
