/*
 * Thin BaseModel implementation of RingCategoryContractModel. It hands the repository manager to
 * BaseModel, and on destroy it runs the base cleanup, then clears its own Gson and Application
 * references.
 */
package com.android.ring.mvp.model;

import android.app.Application;

import com.jess.arms.integration.IRepositoryManager;

import com.google.gson.Gson;
import com.jess.arms.mvp.BaseModel;

import contract.RingCategoryContractModel;

public class RingCategoryModel extends BaseModel implements RingCategoryContractModel {
    Gson gson;
    Application application;


    public RingCategoryModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.gson = null;
        this.application = null;
    }
}
