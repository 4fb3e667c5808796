/*
 * Builds the generic permission guide: three contacts entries for the third, fourth and fifth
 * slots, plus a conditional list of system-permission entries appended to the inherited entries
 * list. buildEntries reuses one local variable, creating a fresh entity per step and adding it
 * only when its condition holds. The order of the steps therefore fixes the list order: usage
 * access, overlay, auto-start, write settings, message notification, storage, notification. Guide
 * texts here are fixed per entry rather than chosen by ROM version; the conditions only decide
 * which entries appear.
 */
package app.permission;

import android.os.Build;

import com.nordedor.xiu.R;

import app.util.StringUtils;
import permission.ContactsPermission;
import permission.NotificationMsgPermissionItem;
import permission.NotificationPermission;
import permission.OverlayPermission;
import permission.AutoStartPermission;
import permission.PermissionEntity;
import permission.StoragePermission;
import permission.UsageAccessPermission;
import permission.WriteSettingsPermission;

public class DefaultPermissionGuide extends BasePermissionGuide {
    @Override
    protected PermissionEntity createThirdEntry() {
        PermissionEntity entry = new ContactsPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_contacts);
        entry.setRequestCode(8);
        entry.setGuideDescRes(R.string.common_permission_phone3);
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
        // The fourth slot uses code 10 and the fifth uses 9, so codes 8, 10 and 9 run in slot
        // order third, fourth, fifth.
        entry.setRequestCode(10);
        entry.setGuideDescRes(R.string.common_permission_second_contacts_read);
        entry.setAutoRepaired(false);
        return entry;
    }

    @Override
    protected PermissionEntity createFifthEntry() {
        PermissionEntity entry = new ContactsPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_contacts);
        entry.setRequestCode(9);
        entry.setGuideDescRes(R.string.common_second_contacts_11x);
        entry.setAutoRepaired(false);
        return entry;
    }

    /**
     * Appends to the inherited entries list and does not clear it here, so each call adds its
     * entries after whatever the list already holds.
     */
    @Override
    protected void buildEntries() {
        PermissionEntity entry = new UsageAccessPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permission_usage_normal);
        entry.setCheckDrawable(R.mipmap.icon_permission_usage_normal);
        entry.setDesc(PermissionGuide.getAccessibilityPermissionTitle());
        entry.setPermissionName(R.string.permission_usage_status_name);
        // Usage access is listed only for the skin checked below; unlike the contacts entries, it
        // starts dismissed and auto-repaired.
        entry.setRequestCode(24);
        entry.setAutoRepaired(true);
        entry.setDismissed(true);
        entry.setGuideDescRes(R.string.accessibility_tip_common);
        if (PermissionGuide.isQqOrWeChatSkin()) {
            entries.add(entry);
        }

        // Reassigning entry drops the usage-access entity when the skin test above failed; each
        // later block follows the same create-then-maybe-add pattern.
        entry = new OverlayPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
        entry.setDesc(PermissionGuide.getOverlayTitle());
        entry.setPermissionName(R.string.permision_phone_name);
        entry.setRequestCode(2);
        entry.setHideGif(true);
        // Auto-repair for overlay and auto-start follows this guide's shouldShowOverlay and
        // shouldShowBoot, so a subclass that overrides them changes these flags.
        entry.setAutoRepaired(shouldShowOverlay());
        entry.setGuideDescRes(R.string.overlay_tip_oppo_121);
        if (PermissionGuide.isRestrictedRomExtended()) {
            entries.add(entry);
        }
        entry = new AutoStartPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_boot_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_boot_normal);
        entry.setDesc(PermissionGuide.getBootTitle());
        entry.setPermissionName(R.string.permision_boot_name);
        entry.setRequestCode(4);
        entry.setHideGif(true);
        entry.setAutoRepaired(shouldShowBoot());
        entry.setGuideDescRes(R.string.startup_tip1_oppo_120);
        if (PermissionGuide.isRestrictedRomFull()) {
            entries.add(entry);
        }
        // Write settings is built only on API 23 (M) or later; on older devices neither the entity
        // nor the ROM check below is reached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            entry = new WriteSettingsPermission();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
            entry.setDesc(R.string.permision_ring);
            entry.setPermissionName(R.string.permision_ring_name);
            entry.setRequestCode(5);
            entry.setGuideDescRes(R.string.permission_guide_write_setting);
            entry.setAutoRepaired(true);
            if (PermissionGuide.isSpecialRomBase()) {
                entries.add(entry);
            }
        }
        // The message-notification entry depends only on the ROM version being at least V5.0, with
        // no ROM-type check, and takes request code 7.
        if (StringUtils.isVersionAtLeast("V5.0")) {
            entry = new NotificationMsgPermissionItem();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setDesc(R.string.permision_notification_msg);
            entry.setRequestCode(7);
            entry.setGuideDescRes(R.string.permission_guide_notification);
            entry.setAutoRepaired(true);
            entries.add(entry);
        }

        // Storage is appended only for the ROM range isEmui4To10 reports, and it hides its GIF
        // like the overlay and auto-start entries.
        if (RomUtils.isEmui4To10()) {
            entry = new StoragePermission();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
            entry.setDesc(PermissionGuide.getBasicPermissionTitle());
            entry.setRequestCode(6);
            entry.setGuideDescRes(R.string.common_permission_guide_basic_oppo_120);
            entry.setHideGif(true);
            entry.setAutoRepaired(true);
            entries.add(entry);
        }

        // Notification is built last, so when every condition holds it ends the list after
        // storage.
        entry = new NotificationPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
        entry.setDesc(PermissionGuide.getNoticeTitle());
        entry.setPermissionName(R.string.permision_notice_name);
        entry.setRequestCode(3);
        entry.setAutoRepaired(true);
        entry.setGuideDescRes(R.string.notification_tip_oppo_12x);
        if (PermissionGuide.isRestrictedRom()) {
            entries.add(entry);
        }
    }
}
