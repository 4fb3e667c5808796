/*
 * Represents one item in a manual permission list, holding a description, a checked flag and an
 * optional array of permission names. When a permission array is given, isOpened checks those
 * permissions live against the application context. Otherwise isOpened returns the stored opened
 * flag.
 */
package com.android.dmbz.xiu.core.permission.entity;

import androidx.annotation.NonNull;

import com.android.dmbz.xiu.app.GlobalApp;

import java.io.Serializable;

import request.PermissionChecker;

public class ManualOpenEntity implements Serializable {
    private String desc;
    private boolean opened;
    private boolean checked;

    private String[] permissions;

    public ManualOpenEntity(String desc, boolean checked, String[] permissions) {
        this.desc = desc;
        this.checked = checked;
        this.permissions = permissions;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isOpened() {
        if (null != permissions) {
            return PermissionChecker.hasPermissions(GlobalApp.getAppContext(), permissions);
        }
        return opened;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints the stored opened field rather than calling isOpened, so no permission check runs
        // here.
        return "ManualOpenEntity: desc :" + desc +
                ", isOpened :" + opened +
                ", isChecked :" + checked +
                ", permissions: " + (null == permissions ? "" : permissions.toString());
    }
}
