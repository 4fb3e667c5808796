package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import com.android.dmbz.xiu.core.permission.InCallShowAccessibilityService;

import java.lang.reflect.Method;

/** MIUI background grants: the app's accessibility service and MIUI's auto-start app op. */
public class BackgroundPermissionUtils {

    /** MIUI's app op for "auto start". */
    private static final int OP_AUTO_START = 10008;

    public static boolean hasAccessibilityPermission(Context context) {
        try {
            if (Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0) != 1) {
                return false;
            }
            String services = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            return !TextUtils.isEmpty(services) && services.contains(InCallShowAccessibilityService.class.getName());
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasAutoStartPermission(Context context) {
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object mode = check.invoke(ops, OP_AUTO_START, Binder.getCallingUid(), context.getPackageName());
            return mode instanceof Integer && (Integer) mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            // Not MIUI (no such op): nothing blocks the start.
            return true;
        }
    }
}
