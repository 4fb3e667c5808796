/*
 * Thin BaseModel implementation of RingHomeContractModel. The constructor only passes the
 * repository manager up, and onDestroy runs the base cleanup before nulling the Gson and
 * Application fields.
 */
package com.android.ring.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import contract.RingHomeContractModel;

public class RingHomeModel extends BaseModel implements RingHomeContractModel {
    Gson gson;
    Application application;


    public RingHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
