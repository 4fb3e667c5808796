package permission;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumPermissionType;
import com.nordedor.xiu.R;

import accessibility.actions.AccessibilityController;

import app.util.ActivityUtils;
import app.util.DeviceInfo;

/**
 * Permission entry whose granted state is read through the accessibility controller instead of a
 * system API. permissionType picks which check and which label apply.
 */
public class PermissionGuide extends PermissionEntity {
    private int permissionType;

    public PermissionGuide(int permissionType) {
        this.permissionType = permissionType;
    }

    public PermissionGuide(int permissionType, String title) {
        this.permissionType = permissionType;
        this.title = title;
    }

    @Override
    public Intent getSettingsIntent() {
        String pkgName = DeviceInfo.getInstance().getPackageName();
        Context context = GlobalApp.getAppContext();
        Intent intent = new Intent();
        // The package name goes under both keys, so a receiver reading either key gets it.
        intent.putExtra("packageName", pkgName);
        intent.putExtra("package", pkgName);
        if (!TextUtils.isEmpty(title) && !TextUtils.equals(title, context.getResources().getString(R.string.step_one))) {
            intent.setClassName("com.iqoo.secure", title);
            if (!TextUtils.isEmpty(title)) {
                intent.setClassName("com.iqoo.secure", subtitle);
                if (ActivityUtils.isExportedActivityAvailable(intent)) {
                    return intent;
                }
            } else {
                intent.setClassName("com.iqoo.secure", title);

            }
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        }
        return intent;
    }

    @Override
    public boolean isOpened() {
        if (permissionType == EnumPermissionType.自启动.getValue()) {
            return AccessibilityController.getInstance().checkPermissionV();
        } else if (permissionType == EnumPermissionType.悬浮窗.getValue()) {
            return AccessibilityController.getInstance().scrollFindExtra();
        } else if (permissionType == EnumPermissionType.访问联系人.getValue()) {
            return AccessibilityController.getInstance().checkBasePermission();
        } else if (permissionType == EnumPermissionType.写删除联系人.getValue()) {
            return AccessibilityController.getInstance().checkCallPermission();
        }
        return false;
    }

    @Override
    public String getPermissionLabel() {
        if (permissionType == EnumPermissionType.自启动.getValue()) {
            return "自启动权限";
        } else if (permissionType == EnumPermissionType.悬浮窗.getValue()) {
            return "悬浮窗权限";
        } else if (permissionType == EnumPermissionType.访问联系人.getValue()) {
            return "访问联系人权限";
        } else if (permissionType == EnumPermissionType.写删除联系人.getValue()) {
            return "写删除联系人权限";
        }
        // Unknown types get an empty label.
        return "";
    }

}
