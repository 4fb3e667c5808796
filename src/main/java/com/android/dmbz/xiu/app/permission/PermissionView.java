package com.android.dmbz.xiu.app.permission;

import com.jess.arms.mvp.IView;

import java.util.List;

import permission.PermissionEntity;

/** View of the permission repair screen. */
public interface PermissionView extends IView {
    /** The guide entries with their current state; allOpened when none is left off. */
    void showEntries(List<PermissionEntity> entries, boolean allOpened);
}
