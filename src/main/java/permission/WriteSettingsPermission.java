package permission;

import android.content.Intent;
import android.provider.Settings;

/** Changing system settings (needed to set ringtones). */
public class WriteSettingsPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && Settings.System.canWrite(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_MANAGE_WRITE_SETTINGS, true);
    }
}
