package permission;

import android.content.Intent;

import accessibility.actions.AccessibilityController;

/** Starting by itself (auto start), as the ROM checker reports it. */
public class AutoStartPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && AccessibilityController.getInstance().checker().hasAutoStartPermission(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }
}
