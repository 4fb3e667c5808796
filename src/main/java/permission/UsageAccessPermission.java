package permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;

/** Usage access (which app is in front). */
public class UsageAccessPermission extends PermissionEntity {

    @Override
    @SuppressWarnings("deprecation")
    public boolean isOpened() {
        Context c = context();
        if (c == null) return false;
        AppOpsManager ops = (AppOpsManager) c.getSystemService(Context.APP_OPS_SERVICE);
        return ops != null && ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                c.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public Intent getSettingsIntent() {
        return settingsIntent(Settings.ACTION_USAGE_ACCESS_SETTINGS, false);
    }
}
