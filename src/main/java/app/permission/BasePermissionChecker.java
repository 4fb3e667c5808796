package app.permission;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.permission.InCallShowAccessibilityService;

import app.util.LogUtils;
import app.util.PrefsStore;
import app.core.PermissionConstants;
import request.PermissionChecker;

/**
 * Permission checks shared by all ROMs. Subclasses supply the abstract ROM-specific checks and may
 * override the defaults here.
 */
public abstract class BasePermissionChecker {


    public boolean hasStoragePermission(Context context) {
        return PermissionChecker.hasPermissions(context, PermissionConstants.Group.STORAGE);
    }

    public boolean hasContactsPermission(Context context) {
        return PermissionChecker.hasPermission(context, "android.permission.READ_CONTACTS");
    }

    /**
     * Checks against the application context, so the passed context is ignored and may be null.
     */
    public boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True only when the global accessibility switch is on and InCallShowAccessibilityService
     * appears in the enabled-services list.
     */
    public boolean isAccessibilityServiceEnabled(Context context) {
        boolean accessibilityEnabled = false;
        try {
            // getInt throws when the setting is absent. The catch below then returns false, and
            // the first-open flag stays unconsumed for the next call.
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED) == 1) {
                accessibilityEnabled = true;
            }
            // The very first check always reports the service as disabled.
            boolean firstOpen = PrefsStore.getInstance().getBooleanOrDefault("first_open_accessibility", true);
            if (firstOpen) {
                // The flag is cleared before returning, so only that first call is forced false.
                // Later calls report the real state.
                PrefsStore.getInstance().putBoolean("first_open_accessibility", false);
                LogUtils.logPlain("jordan" , " -> isAccessibilitySettingsEnabled 1 : " + false);
                return false;
            }
            if (accessibilityEnabled) {
                String service = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
                );
                // A null list, meaning no services are enabled, yields false. The match is a
                // substring test on the service's class name.
                accessibilityEnabled = service != null && service.contains(InCallShowAccessibilityService.class.getName());
            }
        } catch (Throwable e) {
            // On any failure the value computed so far is returned, so a throw after the switch
            // read can still yield true.
            e.printStackTrace();
        }
        LogUtils.logPlain("jordan" , " -> isAccessibilitySettingsEnabled 2 : " + accessibilityEnabled);
        return accessibilityEnabled;
    }

    public abstract boolean canShowOverlay(Context context);

    public abstract boolean hasCallPermissions(Context context);

    public abstract boolean hasAccessibilityPermission(Context context);

    public abstract boolean isShowLockedEnabled(Context context);

    public abstract boolean isBackgroundPopEnabled(Context context);

    public abstract boolean isBootCompleteEnabled(Context context);

    public abstract boolean hasAutoStartPermission(Context context);

    public boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context)
                .contains(context.getPackageName());
    }

    /**
     * Defaults to false. Subclasses that track a special permission override it.
     */
    public boolean isSpecialPermissionGranted(Context context) {
        return false;
    }

    /**
     * Only MODE_ALLOWED counts. MODE_DEFAULT, where the decision falls back to the runtime
     * permission, is treated as not granted.
     */
    public boolean hasUsageStatsPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        int mode = appOps.checkOpNoThrow("android:get_usage_stats", Process.myUid(), context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }
}
