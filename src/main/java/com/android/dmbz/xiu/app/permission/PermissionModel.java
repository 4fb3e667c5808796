package com.android.dmbz.xiu.app.permission;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;

import java.util.ArrayList;
import java.util.List;

import accessibility.actions.AccessibilityController;
import permission.PermissionEntity;

/** The permission guide of this ROM: the entries shown, as the checks report them now. */
public class PermissionModel extends BaseModel {
    public Gson mGson;
    public Application mApplication;

    public PermissionModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    public List<PermissionEntity> loadEntries() {
        List<PermissionEntity> shown = new ArrayList<>();
        List<PermissionEntity> entries = AccessibilityController.getInstance().guide().getEntries();
        if (entries != null) {
            for (PermissionEntity e : entries) {
                if (e != null && e.isVisible()) shown.add(e);
            }
        }
        return shown;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
