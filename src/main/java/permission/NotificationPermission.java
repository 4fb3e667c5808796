package permission;

import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Posting notifications. */
public class NotificationPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return context() != null && NotificationManagerCompat.from(context()).areNotificationsEnabled();
    }

    @Override
    public Intent getSettingsIntent() {
        Intent intent = settingsIntent(Settings.ACTION_APP_NOTIFICATION_SETTINGS, false);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context() == null ? "" : context().getPackageName());
        return intent;
    }
}
