package permission;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Notification access (reading the notifications of other apps). */
public class NotificationMsgPermissionItem extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null
                && NotificationManagerCompat.getEnabledListenerPackages(context()).contains(context().getPackageName());
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, false);
    }
}
