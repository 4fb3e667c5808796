package com.android.dmbz.xiu.app.permission;

import com.jess.arms.mvp.BasePresenter;

import java.util.List;

import permission.PermissionEntity;

public class PermissionPresenter extends BasePresenter<PermissionModel, PermissionView> {

    public PermissionPresenter(PermissionModel model, PermissionView rootView) {
        super(model, rootView);
    }

    /** Re-reads every entry (the user may have come back from a settings page). */
    public void refresh() {
        List<PermissionEntity> entries = mModel.loadEntries();
        boolean allOpened = true;
        for (PermissionEntity e : entries) {
            if (!e.isOpened()) {
                allOpened = false;
                break;
            }
        }
        if (mRootView != null) mRootView.showEntries(entries, allOpened);
    }
}
