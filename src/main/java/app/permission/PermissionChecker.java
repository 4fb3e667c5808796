/*
 * Answers permission-state queries, mixing live system checks with flags read from PrefsStore.
 * Several answers short-circuit on a stored boolean before asking the system, and two return true
 * without any check.
 */
package app.permission;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import permissions.DefaultPermissionConstants;
import app.core.PermissionConstants;
import app.perms.PermissionUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

public class PermissionChecker extends BasePermissionChecker {
    @Override
    public boolean canShowOverlay(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() || PrefsStore.getInstance().getBoolean("key_notify_msg_permission");
    }

    @Override
    public boolean hasCallPermissions(Context context) {
        boolean flag = true;
        // Only checked from V3.1 on; older versions are always treated as granted
        if(StringUtils.isVersionAtLeast("V3.1")){
            if(PermissionGuide.usesAlternatePermissionList()){
                String[] permissionList = PermissionConstants.permissionList;
                // With the alternate list, either check passing over
                // PermissionConstants.permissionList is enough; otherwise hasAllPermissions must
                // pass over the default list.
                flag = PermissionUtils.hasPermissions(context, permissionList)||
                        PermissionGuide.hasAllPermissions(context, permissionList);
            } else {
                flag = PermissionGuide.hasAllPermissions(context, DefaultPermissionConstants.permissionList);
            }
        }
        return flag;
    }

    @Override
    public boolean hasAccessibilityPermission(Context context){
        if(context == null) return false;

        // A stored key_overlay flag, read as false when absent, answers true before the system
        // overlay check runs.
        if (PrefsStore.getInstance().getBooleanOrDefault("key_overlay", false)) {
            return true;
        }
        return OverlayPermissionUtils.hasOverlayPermission(context);
    }

    /**
     * This and isBackgroundPopEnabled return true for any context, including null.
     */
    @Override
    public boolean isShowLockedEnabled(Context context) {
        return true;
    }

    @Override
    public boolean isBackgroundPopEnabled(Context context) {
        return true;
    }

    /**
     * A null context gives false; otherwise the result is only the stored key_boot_complete flag,
     * false when unset.
     */
    @Override
    public boolean isBootCompleteEnabled(Context context) {
        if(context == null) return false;

        return PrefsStore.getInstance().getBooleanOrDefault("key_boot_complete",false);
    }

    @Override
    public boolean hasAutoStartPermission(Context context) {
        if(context == null) return false;

        return OverlayPermissionUtils.hasWriteSettingsPermission(context);
    }
}
