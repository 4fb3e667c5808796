/*
 * Builds the permission guide for later ROM versions of the same family, choosing each entry's
 * guide text from the ROM version, the Android level and a few device checks in RomUtils. Three
 * contacts entries fill the third to fifth slots. buildEntries appends usage access, overlay,
 * auto-start, notification, write settings, message notification and storage to the inherited
 * entries list, each only when its condition holds. As in Oppo32PermissionGuide, notification
 * precedes write settings, and the fallback text in most chains is accessibility_tip_common.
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
 * This guide keeps DefaultPermissionGuide's contacts codes (8, 10, 9), but its texts are keyed to
 * V5.0 and later, with "V5.2.1" treated specially.
 */
public class Oppo50PermissionGuide extends BasePermissionGuide {

    @Override
    protected PermissionEntity createThirdEntry() {
        PermissionEntity entry = new ContactsPermission();
        entry.setChecked(false);
        entry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        entry.setDesc(R.string.permision_contacts);
        entry.setRequestCode(8);
        // Third slot with code 8 and common_permission_phone3, matching DefaultPermissionGuide's
        // third entry.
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
        // The fifth slot has code 9 and the fourth has 10, the same pairing as
        // DefaultPermissionGuide.
        entry.setGuideDescRes(R.string.common_second_contacts_521);
        entry.setAutoRepaired(false);
        return entry;
    }

    /**
     * Each block creates a fresh entity in the shared local and adds it only when its test holds,
     * so skipped entries are dropped and the added ones keep block order.
     */
    @Override
    protected void buildEntries() {
        // Usage access is built as in the other guides and added only for the skin tested below.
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
        // Auto-repair follows shouldShowOverlay; unlike DefaultPermissionGuide's overlay, this
        // block never calls setHideGif.
        entry.setAutoRepaired(shouldShowOverlay());
        entry.setDismissed(true);
        // The exact "V5.2.1" string and the isColorOsV521 check both give the common accessibility
        // text. Both come before the at-least-V5.0 test, so those ROMs do not get
        // overlay_tip_oppo.
        if (TextUtils.equals(RomUtils.getRomVersion(), "V2.1")) {
            entry.setGuideDescRes(R.string.overlay_tip_oppo_21);
        } else if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")) {
            entry.setGuideDescRes(R.string.accessibility_tip_common);
        } else if (RomUtils.isColorOsV521()) {
            entry.setGuideDescRes(R.string.accessibility_tip_common);
        } else if (StringUtils.isVersionAtLeast("V5.0")) {
            entry.setGuideDescRes(R.string.overlay_tip_oppo);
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
        // The V3.1 to V3.2 range and the exact "V5.2.1" share startup_tip_oppo_ex. The
        // needsOppoAutoStart test runs before the V5.0 test, so a device passing it never reaches
        // startup_tip_oppo.
        if (StringUtils.isVersionInRange("V3.1", "V3.2") || TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")) {
            entry.setGuideDescRes(R.string.startup_tip_oppo_ex);
        } else if (RomUtils.needsOppoAutoStart()) {
            if (RomUtils.openPrivacyPermissionPage()) {
                entry.setGuideDescRes(R.string.startup_tip_oppo_ex);
            } else {
                entry.setGuideDescRes(R.string.common_permission_phone1);
            }
        } else if (StringUtils.isVersionAtLeast("V5.0")) {
            entry.setGuideDescRes(R.string.startup_tip_oppo);
            // On devices isAndroidAbove10 accepts, a second text is also set through
            // setDismissRetryGuideDescRes while the main text stays startup_tip_oppo; other
            // devices passing the V5.0 test set only the main text.
            if (RomUtils.isAndroidAbove10()) {
                entry.setDismissRetryGuideDescRes(R.string.common_permission_phone1);
            }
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
        entry.setDismissed(true);
        // The Android 11 check comes first, so such devices always get notification_tip_oppo_11x
        // with auto-repair off, whatever shouldShowNotification returns. The isAndroidAbove10 and
        // V5.0 tests apply only when it fails.
        if (RomUtils.isAndroid11Plus()) {
            entry.setAutoRepaired(false);
            entry.setGuideDescRes(R.string.notification_tip_oppo_11x);
        } else {
            entry.setAutoRepaired(shouldShowNotification());
            if (RomUtils.isAndroidAbove10()) {
                entry.setGuideDescRes(R.string.notification_tip_oppo_70);
            } else if (StringUtils.isVersionAtLeast("V5.0")) {
                entry.setGuideDescRes(R.string.notification_tip_oppo_520x);
            } else {
                entry.setGuideDescRes(R.string.accessibility_tip_common);
            }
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
            // Unlike Oppo32PermissionGuide, the exact "V3.2" string does not earn the
            // write-settings text; only the at-least-V5.0 test does.
            if (StringUtils.isVersionAtLeast("V5.0")) {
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

        // Message notification is gated at V5.0 here, as in DefaultPermissionGuide, rather than at
        // V3.2.
        if (StringUtils.isVersionAtLeast("V5.0")) {
            entry = new NotificationMsgPermissionItem();
            entry.setChecked(false);
            entry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
            entry.setDesc(R.string.permision_notification_msg);
            entry.setRequestCode(7);
            // The ROM-specific text needs all three conditions: ROM string "V5.2.1" and an SDK of
            // API 24 (N) or 25. For example, "V5.2.1" on API 26 gets
            // permission_guide_notification.
            if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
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
            // These are the same three version tests as in Oppo32PermissionGuide; when none holds
            // the basic-permission text is not set here, yet the entry is still added.
            if (StringUtils.isVersionAtLeast("V5.0") || StringUtils.isBelowCurrentVersion("V3.2") || TextUtils.equals(RomUtils.getRomVersion(), "V3.2")) {
                entry.setGuideDescRes(R.string.common_permission_guide_basic_oppo);
            }
            entry.setAutoRepaired(true);
            entry.setDismissed(true);
            entries.add(entry);
        }
    }
}
