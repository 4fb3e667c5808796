package app.permission;

import android.content.Context;
import android.os.Build;

import app.util.PrefsStore;
import request.PermissionChecker;

public class MiuiPermissionChecker extends BasePermissionChecker {

    /**
     * Every permission in the chosen list must be granted. With the alternate list, only the two
     * storage permissions count. Otherwise API 27 and up (SDK_INT > O) needs ANSWER_PHONE_CALLS
     * and READ_CALL_LOG, while API 26 and below needs READ_PHONE_STATE and PROCESS_OUTGOING_CALLS
     * instead.
     */
    @Override
    public boolean hasCallPermissions(Context context) {
        return PermissionGuide.hasAllPermissions(context,
                PermissionGuide.usesAlternatePermissionList()
                        ? new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"} : (Build.VERSION.SDK_INT > Build.VERSION_CODES.O ? new String[]{"android.permission.ANSWER_PHONE_CALLS", "android.permission.CALL_PHONE", "android.permission.READ_CALL_LOG", "android.permission.READ_CONTACTS"} : new String[]{"android.permission.READ_PHONE_STATE", "android.permission.CALL_PHONE", "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CONTACTS"}));
    }

    @Override
    public boolean hasAccessibilityPermission(Context context) {
        if (context == null)
            return false;
        return BackgroundPermissionUtils.hasAccessibilityPermission(context);
    }

    /**
     * Reads only the stored flag. The context is unused, so a null context still gets an answer.
     */
    @Override
    public boolean isShowLockedEnabled(Context context) {
        return PrefsStore.getInstance().getBoolean("key_show_locked");
    }

    @Override
    public boolean isBackgroundPopEnabled(Context context) {
        return PrefsStore.getInstance().getBoolean("key_bg_pop");
    }

    @Override
    public boolean isBootCompleteEnabled(Context context) {
        if (context == null)
            return false;
        // A missing key counts as disabled. Both the stored flag and the RECEIVE_BOOT_COMPLETED
        // grant must hold.
        boolean isBootCompleteEnabled = PrefsStore.getInstance().getBooleanOrDefault("key_boot_complete",  false);
        return PermissionChecker.hasPermission(context, "android.permission.RECEIVE_BOOT_COMPLETED") && isBootCompleteEnabled;
    }

    @Override
    public boolean hasAutoStartPermission(Context context) {
        if (context == null)
            return false;
        return BackgroundPermissionUtils.hasAutoStartPermission(context);
    }

    /**
     * This checker reports overlays as unavailable for any context.
     */
    @Override
    public boolean canShowOverlay(Context context) {
        return false;
    }
}
