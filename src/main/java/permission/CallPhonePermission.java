package permission;

import android.Manifest;
import android.content.Intent;

/** Phone state and calls. */
public class CallPhonePermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return granted(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }
}
