package constants;

import android.Manifest;

/** The permission sets of app.core2.PermissionConstants, and recording. */
public class AppPermissions extends app.core2.PermissionConstants {
    public static final String[] RECORD = {Manifest.permission.RECORD_AUDIO};
}
