/*
 * Thin BaseModel implementation of RingContractModel. The repository manager goes to BaseModel,
 * and onDestroy performs the base cleanup, then drops the Gson and Application references.
 */
package com.android.ring.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import contract.RingContractModel;

public class RingModel extends BaseModel implements RingContractModel {
    Gson gson;
    Application application;


    public RingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
