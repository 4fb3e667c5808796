package accessibility.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import common.ToastUtils;

/**
 * Opens the app's permission page in the system settings for a pending step (what), telling the
 * caller whether the page opened or the step should be retried.
 */
public final class PermissionJumpUtil {

    /** Told whether the settings page for the step opened. */
    public interface JumpCallback {
        void onPermissionPage(int what);

        void onFallback(int what);
    }

    public interface PermissionCallback extends JumpCallback {
    }

    private PermissionJumpUtil() {
    }

    public static void jumpToPermissionPageDefault(Activity activity, int what, JumpCallback callback) {
        jumpToPermissionPage(activity, what, 0, callback);
    }

    /** Opens the page and, when descRes is set, shows what to switch on there. */
    public static void jumpToPermissionPage(Activity activity, int what, int descRes, JumpCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName()));
        try {
            activity.startActivity(intent);
            if (descRes != 0) ToastUtils.showRes(descRes);
            if (callback != null) callback.onPermissionPage(what);
        } catch (ActivityNotFoundException | SecurityException e) {
            if (callback != null) callback.onFallback(what);
        }
    }
}
