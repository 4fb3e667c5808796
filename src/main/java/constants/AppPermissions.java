package constants;

import android.Manifest;

/** The permission sets of app.core.PermissionConstants, and recording. */
public class AppPermissions extends app.core.PermissionConstants {
    public static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
}
