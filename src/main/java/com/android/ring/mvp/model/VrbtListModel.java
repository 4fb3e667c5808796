/*
 * Thin BaseModel implementation of VrbtListContractModel. The constructor passes the repository
 * manager to BaseModel, and onDestroy does the base cleanup, then nulls the Gson and Application
 * fields.
 */
package com.android.ring.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import contract.VrbtListContractModel;

public class VrbtListModel extends BaseModel implements VrbtListContractModel {
    Gson gson;
    Application application;


    public VrbtListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
