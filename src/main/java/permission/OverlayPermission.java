package permission;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.permission.OverlayPermissionUtils;

/** Drawing over other apps. */
public class OverlayPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Settings.canDrawOverlays(context()) : OverlayPermissionUtils.hasOverlayPermission(context()));
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true);
    }
}
