/*
 * Provides a guide whose shouldShowFor returns false for every activity, whose onShown and
 * onDestroy do nothing, and whose shouldShowOverlay and shouldShowBoot return false, while
 * shouldShowNotification defers to the superclass. Its only entries are two contacts entries with
 * codes 8 and 9.
 */
package app.permission;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.nordedor.xiu.R;

import permission.ContactsPermission;
import permission.PermissionEntity;

public class Version21PermissionGuide extends BasePermissionGuide {
    @Override
    public boolean shouldShowFor(Activity activity) {
        return false;
    }

    @Override
    public void onShown() {

    }

    /**
     * Overrides only to delegate, so the result is whatever BasePermissionGuide returns.
     */
    @Override
    public boolean shouldShowNotification() {
        return super.shouldShowNotification();
    }

    @Override
    public boolean shouldShowOverlay() {
        return false;
    }

    @Override
    public boolean shouldShowBoot() {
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
        // The exact ROM string "V2.1" is tested first, so it gets
        // common_permission_contacts_read_21 on any SDK. Otherwise SDK 22 or lower gets
        // common_permission_phone, and SDK 23 or higher gets common_permission_phone3.
        if (TextUtils.equals(RomUtils.getRomVersion(), "V2.1")) {
            entry.setGuideDescRes(R.string.common_permission_contacts_read_21);
        } else if (Build.VERSION.SDK_INT <= 22) {
            entry.setGuideDescRes(R.string.common_permission_phone);
        } else if (Build.VERSION.SDK_INT >= 23) {
            entry.setGuideDescRes(R.string.common_permission_phone3);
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
        // The fourth slot's text is the same _21 contacts string used by Api22PermissionGuide and
        // Oppo32PermissionGuide.
        entry.setRequestCode(9);
        entry.setGuideDescRes(R.string.common_permission_second_contacts_21);
        entry.setAutoRepaired(false);
        return entry;
    }

    @Override
    public void onDestroy() {

    }
}
