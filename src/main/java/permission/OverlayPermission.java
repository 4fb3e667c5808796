package permission;

import android.content.Intent;
import android.provider.Settings;

/** Drawing over other apps. */
public class OverlayPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && Settings.canDrawOverlays(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, true);
    }
}
