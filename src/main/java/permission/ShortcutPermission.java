package permission;

import android.content.Intent;

import androidx.core.content.pm.ShortcutManagerCompat;

/** Adding shortcuts to the home screen. */
public class ShortcutPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && ShortcutManagerCompat.isRequestPinShortcutSupported(context());
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }
}
