package permission;

import android.content.Intent;

import accessibility.actions.AccessibilityController;

/** Opening screens from the background, as the ROM checker reports it. */
public class BackgroundPopupPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && AccessibilityController.getInstance().checker().isBackgroundPopEnabled(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }
}
