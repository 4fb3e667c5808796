package permission;

import android.content.Intent;
import android.provider.Settings;

import accessibility.actions.AccessibilityController;

/** The app's accessibility service being on. */
public class AccessibilityPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return AccessibilityController.getInstance().checkAccessibilityEnabled();
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_ACCESSIBILITY_SETTINGS, false);
    }
}
