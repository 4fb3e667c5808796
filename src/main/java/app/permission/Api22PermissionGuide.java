/*
 * Supplies four fixed permission entries for a guide whose shouldShowFor returns false for every
 * activity. There are two call-phone entries (request codes 6 and 7) and two contacts entries (8
 * and 9), all unchecked, not auto-repaired and drawn with the same ring icon in both states. Only
 * the first and third entries vary with the platform, choosing their guide text by whether SDK_INT
 * is at most 22.
 */
package app.permission;

import android.app.Activity;
import android.os.Build;

import com.nordedor.xiu.R;

import permission.CallPhonePermission;
import permission.ContactsPermission;
import permission.PermissionEntity;

public class Api22PermissionGuide extends BasePermissionGuide {
    /**
     * Returns false whatever activity is passed, without reading it.
     */
    @Override
    public boolean shouldShowFor(Activity activity) {
        return false;
    }


    @Override
    protected PermissionEntity createThirdEntry() {
        PermissionEntity entry = new ContactsPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_contacts);
        entry.setRequestCode(8);
        // The split is at API 22: a device on SDK 22 gets common_permission_phone, and one on SDK
        // 23 or later gets common_permission_phone1; the first entry repeats the same test.
        if (Build.VERSION.SDK_INT <= 22) {
            entry.setGuideDescRes(R.string.common_permission_phone);
        } else {
            entry.setGuideDescRes(R.string.common_permission_phone1);
        }
        entry.setAutoRepaired(false);
        return entry;
    }

    @Override
    protected PermissionEntity createFourthEntry() {
        PermissionEntity entry = new ContactsPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_contacts);
        entry.setRequestCode(9);
        entry.setGuideDescRes(R.string.common_permission_second_contacts_21);
        entry.setAutoRepaired(false);
        return entry;
    }

    @Override
    protected PermissionEntity createFirstEntry() {
        PermissionEntity entry = new CallPhonePermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_ring);
        entry.setPermissionName(R.string.permision_ring_name);
        // Codes 6 and 7 go to the call-phone entries and 8 and 9 to the contacts entries, so each
        // of the four slots carries a distinct request code.
        entry.setRequestCode(6);
        if (Build.VERSION.SDK_INT <= 22) {
            entry.setGuideDescRes(R.string.common_permission_phone);
        } else {
            entry.setGuideDescRes(R.string.common_permission_phone1);
        }
        entry.setAutoRepaired(false);
        return entry;
    }

    @Override
    protected PermissionEntity createSecondEntry() {
        PermissionEntity entry = new CallPhonePermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_ring);
        entry.setPermissionName(R.string.permision_ring_name);
        entry.setRequestCode(7);
        entry.setGuideDescRes(R.string.common_permission_second_phone);
        entry.setAutoRepaired(false);
        return entry;
    }
}
