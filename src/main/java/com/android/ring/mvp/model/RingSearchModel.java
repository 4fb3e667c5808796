/*
 * Thin BaseModel implementation of RingSearchContractModel. The repository manager is handed to
 * BaseModel, and onDestroy runs the base cleanup before clearing the Gson and Application fields.
 */
package com.android.ring.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import contract.RingSearchContractModel;

public class RingSearchModel extends BaseModel implements RingSearchContractModel {
    Gson gson;
    Application application;


    public RingSearchModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
