package permission;

import android.Manifest;
import android.content.Intent;

import com.nordedor.xiu.R;

/** Reading and writing the contacts. */
public class ContactsPermission extends PermissionEntity {

    @Override
    public boolean isOpened() {
        return granted(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    @Override
    public Intent getSettingsIntent() {
        return appDetailsIntent();
    }

    public static int getContactsDescRes() { return R.string.permision_contacts; }
}
