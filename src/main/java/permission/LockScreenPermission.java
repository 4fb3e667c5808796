package permission;

import android.content.Intent;

import accessibility.actions.AccessibilityController;

/** Showing on the lock screen, as the ROM checker reports it. */
public class LockScreenPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && AccessibilityController.getInstance().checker().isShowLockedEnabled(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }
}
