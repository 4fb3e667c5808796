/*
 * Reports whether the app may draw overlays or change system settings. From API 23 it uses the
 * public Settings checks, and for overlays it also accepts a passing app-op check. Below 23 only
 * checkAppOp answers, by calling the hidden AppOpsManager.checkOp through reflection with a fixed
 * operation code. Errors inside checkAppOp and canDrawOverlaysCompat are caught, printed and
 * returned as false.
 */
package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

public class OverlayPermissionUtils {

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return canDrawOverlaysCompat(context) || checkAppOp(context, 24);
        } else {
            return checkAppOp(context, 24);
        }
    }

    public static boolean hasWriteSettingsPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.System.canWrite(context);
        } else {
            return checkAppOp(context, 23);
        }
    }

    public static boolean checkAppOp(Context context, int operation) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // checkOp(int, int, String) is not public, so it is looked up by reflection.
            // Binder.getCallingUid, called outside an incoming binder call, gives this process's
            // own uid.
            Method method = AppOpsManager.class.getDeclaredMethod("checkOp", new Class[] {int.class, int.class, String.class});
            Object ret = method.invoke(manager, operation, Binder.getCallingUid(), context.getPackageName());
            // Any mode other than MODE_ALLOWED counts as not granted, as does any exception below.
            boolean grant = ((Integer) ret).intValue() == AppOpsManager.MODE_ALLOWED;
            return grant;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean canDrawOverlaysCompat(Context activity) {
        boolean hasAlertWindowPermission = false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                hasAlertWindowPermission = Settings.canDrawOverlays(activity);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return hasAlertWindowPermission;
    }

}
