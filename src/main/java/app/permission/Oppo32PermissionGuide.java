/*
 * Builds the permission guide for one ROM family, picking each entry's guide text from the
 * reported ROM version. Two contacts entries fill the third and fourth slots (codes 8 and 9).
 * buildEntries then appends usage access, overlay, auto-start, notification, write settings,
 * message notification and storage to the inherited entries list, each only when its condition
 * holds. Every entry built in buildEntries except message notification is marked dismissed, and
 * the fallback text in most chains is accessibility_tip_common.
 */
package app.permission;

import android.os.Build;
import android.text.TextUtils;

import com.nordedor.xiu.R;

import app.util.StringUtils;
import permission.AutoStartPermission;
import permission.ContactsPermission;
import permission.NotificationMsgPermissionItem;
import permission.NotificationPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import permission.StoragePermission;
import permission.UsageAccessPermission;
import permission.WriteSettingsPermission;

/**
 * Texts here are chosen by ROM version. Exact strings such as "V2.1" and "V5.2.1" are tested
 * before range checks, so exact matches take precedence. Notification is added before write
 * settings, unlike DefaultPermissionGuide.
 */
public class Oppo32PermissionGuide extends BasePermissionGuide {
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
        // Code 9 lands in the fourth slot here, while DefaultPermissionGuide gives the fourth slot
        // 10.
        entry.setRequestCode(9);
        entry.setGuideDescRes(R.string.common_permission_second_contacts_21);
        entry.setAutoRepaired(false);
        return entry;
    }

    /**
     * Entities are added in the order they are built, so the sequence of blocks below fixes the
     * list order. The order of each if-else chain decides which text wins when several version
     * tests hold at once.
     */
    @Override
    protected void buildEntries() {
        PermissionEntity entry = new UsageAccessPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permission_usage_normal);
        entry.setCheckDrawable(R.mipmap.icon_permission_usage_normal);
        entry.setDesc(PermissionGuide.getAccessibilityPermissionTitle());
        entry.setPermissionName(R.string.permission_usage_status_name);
        entry.setRequestCode(24);
        entry.setAutoRepaired(true);
        entry.setDismissed(true);
        entry.setGuideDescRes(R.string.accessibility_tip_common);
        if (PermissionGuide.isQqOrWeChatSkin()) {
            entries.add(entry);
        }

        entry = new OverlayPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
        entry.setDesc(PermissionGuide.getOverlayTitle());
        entry.setPermissionName(R.string.permision_phone_name);
        entry.setRequestCode(2);
        entry.setAutoRepaired(shouldShowOverlay());
        entry.setDismissed(true);
        if (TextUtils.equals(RomUtils.getRomVersion(), "V2.1")) {
            entry.setGuideDescRes(R.string.overlay_tip_oppo_21);
        } else if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")) {
            entry.setGuideDescRes(R.string.overlay_tip_oppo_521);
        } else if (StringUtils.isVersionInRange("V3.1", "V3.2")) {
            entry.setGuideDescRes(R.string.overlay_tip_oppo_32);
        } else {
            entry.setGuideDescRes(R.string.accessibility_tip_common);
        }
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
        entry.setAutoRepaired(shouldShowBoot());
        entry.setDismissed(true);
        // Here the range test runs first and the exact "V5.2.1" test second, both ahead of the
        // at-least-V5.0 test. So "V5.2.1", if outside the range, gets startup_tip_oppo, while
        // other versions passing the V5.0 test get startup_tip_oppo_ex.
        if (StringUtils.isVersionInRange("V3.1", "V3.2")) {
            entry.setGuideDescRes(R.string.startup_tip_oppo_ex);
        } else if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")) {
            entry.setGuideDescRes(R.string.startup_tip_oppo);
        } else if (StringUtils.isVersionAtLeast("V5.0")) {
            entry.setGuideDescRes(R.string.startup_tip_oppo_ex);
        } else {
            entry.setGuideDescRes(R.string.accessibility_tip_common);
        }
        if (PermissionGuide.isRestrictedRomFull()) {
            entries.add(entry);
        }
        entry = new NotificationPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
        entry.setDesc(PermissionGuide.getNoticeTitle());
        entry.setPermissionName(R.string.permision_notice_name);
        entry.setRequestCode(3);
        // Unlike DefaultPermissionGuide, auto-repair for notification follows
        // shouldShowNotification instead of always being on.
        entry.setAutoRepaired(shouldShowNotification());
        entry.setDismissed(true);
        // Only versions passing the at-least-V5.0 test get notification_tip_oppo_520x; this entry
        // has no exact-string case.
        if (StringUtils.isVersionAtLeast("V5.0")) {
            entry.setGuideDescRes(R.string.notification_tip_oppo_520x);
        } else {
            entry.setGuideDescRes(R.string.accessibility_tip_common);
        }
        if (PermissionGuide.isRestrictedRom()) {
            entries.add(entry);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            entry = new WriteSettingsPermission();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
            entry.setDesc(R.string.permision_ring);
            entry.setPermissionName(R.string.permision_ring_name);
            entry.setRequestCode(5);
            // The write-settings text goes to versions passing the at-least-V5.0 test and to the
            // exact string "V3.2"; all other versions fall back to accessibility_tip_common.
            if (StringUtils.isVersionAtLeast("V5.0") || TextUtils.equals(RomUtils.getRomVersion(), "V3.2")) {
                entry.setGuideDescRes(R.string.permission_guide_write_setting);
            } else {
                entry.setGuideDescRes(R.string.accessibility_tip_common);
            }
            entry.setAutoRepaired(true);
            entry.setDismissed(true);
            if (PermissionGuide.isSpecialRomBase()) {
                entries.add(entry);
            }
        }

        // Message notification starts at V3.2 here, earlier than the V5.0 threshold in
        // DefaultPermissionGuide, and is added without any ROM-type check.
        if (StringUtils.isVersionAtLeast("V3.2")) {
            entry = new NotificationMsgPermissionItem();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setDesc(R.string.permision_notification_msg);
            entry.setRequestCode(7);
            // The second test ties "V5.2.1" to SDK levels below API 26 (O); at API 26 or later
            // that ROM gets the ROM-specific text only if the first test holds.
            if (StringUtils.isBelowCurrentVersion("V5.0") || (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1") && Build.VERSION.SDK_INT < Build.VERSION_CODES.O)) {
                entry.setGuideDescRes(R.string.permission_guide_notification_oppo_521);
            } else {
                entry.setGuideDescRes(R.string.permission_guide_notification);
            }
            entry.setAutoRepaired(true);
            entries.add(entry);
        }

        if (RomUtils.isEmui4To10()) {
            entry = new StoragePermission();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
            entry.setDesc(PermissionGuide.getBasicPermissionTitle());
            entry.setRequestCode(6);
            // The basic-permission text is set only when one of the three version tests holds; the
            // entry is added whatever the result.
            if (StringUtils.isVersionAtLeast("V5.0") || StringUtils.isBelowCurrentVersion("V3.2") || TextUtils.equals(RomUtils.getRomVersion(), "V3.2")) {
                entry.setGuideDescRes(R.string.common_permission_guide_basic_oppo);
            }
            entry.setAutoRepaired(true);
            entry.setDismissed(true);
            entries.add(entry);
        }
    }
}
