package app.permission;

import android.os.Build;

import com.nordedor.xiu.R;

import app.util.StringUtils;
import permission.AutoStartPermission;
import permission.BackgroundPopupPermission;
import permission.LockScreenPermission;
import permission.NotificationPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import permission.UsageAccessPermission;
import permission.WriteSettingsPermission;

/**
 * MIUI guide list. Entries are appended in display order, each only when its PermissionGuide gate
 * holds. Request codes used here are 2 to 7 and 24.
 */
public class MiuiPermissionGuide extends BasePermissionGuide {

    /**
     * On Android 11 and up this returns false, which clears the auto-repaired flag of both the
     * usage and the notification entries.
     */
    @Override
    public boolean shouldShowNotification() {
        if (RomUtils.isAndroid11Plus()) return false;
        return super.shouldShowNotification();
    }

    @Override
    protected void buildEntries() {
        PermissionEntity ovelayEntry = new OverlayPermission();
        ovelayEntry.setChecked(false);
        ovelayEntry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
        ovelayEntry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
        ovelayEntry.setDesc(PermissionGuide.getOverlayTitle());
        ovelayEntry.setPermissionName(R.string.permision_phone_name);
        ovelayEntry.setRequestCode(2);
        ovelayEntry.setAutoRepaired(shouldShowOverlay());
        ovelayEntry.setDismissed(true);
        // Checks run newest first and the first match wins, so V150 must stay ahead of the Android
        // 11 branch. The V150 and oldest texts hide the GIF.
        if (StringUtils.isVersionAtLeast("V150")) {
            ovelayEntry.setGuideDescRes(R.string.overlay_tip_miui_15);
            ovelayEntry.setHideGif(true);
        } else if (RomUtils.isAndroid11Plus()) {
            ovelayEntry.setGuideDescRes(R.string.overlay_tip_miui_12x);
        } else if (StringUtils.isVersionAtLeast("V11") && RomUtils.isBelowAndroid11()) {
            ovelayEntry.setGuideDescRes(R.string.overlay_tip_miui_12);
        } else {
            ovelayEntry.setGuideDescRes(R.string.overlay_tip_miui);
            ovelayEntry.setHideGif(true);
        }
        if (PermissionGuide.isRestrictedRomExtended()) {
            entries.add(ovelayEntry);
        }

        // Write-settings only exists from API 23, so below that no code-6 entry is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionEntity ringEntry = new WriteSettingsPermission();
            ringEntry.setChecked(false);
            ringEntry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
            ringEntry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
            ringEntry.setDesc(R.string.permision_ring);
            ringEntry.setPermissionName(R.string.permision_ring_name);
            ringEntry.setRequestCode(6);

            // Only V11 and up keep the guide GIF. The GIF resource is set either way, and the hide
            // flag decides whether it shows.
            if (StringUtils.isVersionAtLeast("V11")) {
                ringEntry.setGuideDescRes(R.string.permission_guide_write_setting);
            } else {
                ringEntry.setGuideDescRes(R.string.write_setting_tip_miui);
                ringEntry.setHideGif(true);
            }

            ringEntry.setGuideGif(R.drawable.write_setting_guide);
            ringEntry.setAutoRepaired(shouldShowRing());
            ringEntry.setDismissed(true);
            if (PermissionGuide.isRestrictedRomFull()) {
                entries.add(ringEntry);
            }
        }

        PermissionEntity bootEntry = new AutoStartPermission();
        bootEntry.setChecked(false);
        bootEntry.setNormalDrawable(R.mipmap.icon_permision_boot_normal);
        bootEntry.setCheckDrawable(R.mipmap.icon_permision_boot_normal);
        bootEntry.setDesc(PermissionGuide.getBootTitle());
        bootEntry.setPermissionName(R.string.permision_boot_name);
        bootEntry.setRequestCode(4);
        // Unlike the other entries, auto-repair here follows the ROM version (V9 and up) rather
        // than a shouldShow hook.
        bootEntry.setAutoRepaired(StringUtils.isVersionAtLeast("V9"));
        bootEntry.setDismissed(true);
        bootEntry.setGuideDescRes(R.string.startup_tip_miui);

        if (PermissionGuide.isBootEntryEnabled()) {
            entries.add(bootEntry);
        }

        PermissionEntity showLockedEntry = new LockScreenPermission();
        showLockedEntry.setChecked(false);
        showLockedEntry.setNormalDrawable(R.mipmap.icon_permision_lock_normal);
        showLockedEntry.setCheckDrawable(R.mipmap.icon_permision_lock_normal);
        showLockedEntry.setDesc(R.string.permision_lock);
        showLockedEntry.setPermissionName(R.string.permision_lock_name);
        showLockedEntry.setHideGif(true);

        showLockedEntry.setRequestCode(5);
        // Newest first again: V150 is tested before V12, otherwise a V150 device would match V12
        // and get the V12 text.
        if (StringUtils.isVersionAtLeast("V150")) {
            showLockedEntry.setGuideDescRes(R.string.show_locked_tip_miui_15);
        } else if (StringUtils.isVersionAtLeast("V12")) {
            showLockedEntry.setGuideDescRes(R.string.show_locked_tip_miui_12x);
        } else {
            showLockedEntry.setGuideDescRes(R.string.show_locked_tip_miui);
        }


        showLockedEntry.setAutoRepaired(shouldShowLock());
        showLockedEntry.setDismissed(true);
        if (PermissionGuide.isRestrictedRomLight()) {
            entries.add(showLockedEntry);
        }

        PermissionEntity showBackgroundEntry = new BackgroundPopupPermission();
        showBackgroundEntry.setChecked(false);
        showBackgroundEntry.setNormalDrawable(R.mipmap.icon_permision_bg_pop_normal);
        showBackgroundEntry.setCheckDrawable(R.mipmap.icon_permision_bg_pop_normal);
        showBackgroundEntry.setDesc(R.string.permission_bg_popup);
        showBackgroundEntry.setPermissionName(R.string.permission_bg_popup_name);
        showBackgroundEntry.setHideGif(true);

        showBackgroundEntry.setRequestCode(7);
        if (StringUtils.isVersionAtLeast("V150")) {
            showBackgroundEntry.setGuideDescRes(R.string.show_start_bg_tip_miui_15);
        } else if (StringUtils.isVersionAtLeast("V12")) {
            showBackgroundEntry.setGuideDescRes(R.string.show_start_bg_tip_miui_12x);
        } else {
            showBackgroundEntry.setGuideDescRes(R.string.show_start_bg_tip_miui);
        }

        showBackgroundEntry.setAutoRepaired(shouldShowPopup());
        showBackgroundEntry.setDismissed(true);
        // The background-popup entry has no gate, so it is in every MIUI list.
        entries.add(showBackgroundEntry);

        // Usage-access entry, code 24, the top of the isValidType range. It reuses the
        // accessibility title and tip text and is listed only when isQqOrWeChatSkin holds.
        PermissionEntity usageEntry = new UsageAccessPermission();
        usageEntry.setChecked(false);
        usageEntry.setNormalDrawable(R.mipmap.icon_permission_usage_normal);
        usageEntry.setCheckDrawable(R.mipmap.icon_permission_usage_normal);
        usageEntry.setDesc(PermissionGuide.getAccessibilityPermissionTitle());
        usageEntry.setPermissionName(R.string.permission_usage_status_name);
        usageEntry.setRequestCode(24);
        usageEntry.setAutoRepaired(shouldShowNotification());
        usageEntry.setDismissed(true);
        usageEntry.setGuideDescRes(R.string.accessibility_tip_common);
        if (PermissionGuide.isQqOrWeChatSkin()) {
            entries.add(usageEntry);
        }

        PermissionEntity noticeEntry = new NotificationPermission();
        noticeEntry.setChecked(false);
        noticeEntry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
        noticeEntry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
        noticeEntry.setDesc(PermissionGuide.getNoticeTitle());
        noticeEntry.setPermissionName(R.string.permision_notice_name);
        noticeEntry.setRequestCode(3);
        noticeEntry.setAutoRepaired(shouldShowNotification());
        noticeEntry.setDismissed(true);

        // V13 wins over V12. The V12 text also needs Android 11 or later; otherwise the generic
        // MIUI text is used.
        if (StringUtils.isVersionAtLeast("V13")) {
            noticeEntry.setGuideDescRes(R.string.notification_tip_miui_13);
        } else if (StringUtils.isVersionAtLeast("V12") && RomUtils.isAndroid11Plus()) {
            noticeEntry.setGuideDescRes(R.string.notification_tip_miui_12);
        } else {
            noticeEntry.setGuideDescRes(R.string.notification_tip_miui);
        }

        if (PermissionGuide.isRestrictedRom()) {
            entries.add(noticeEntry);
        }
    }

    /**
     * Accepts 1 to 24 inclusive, covering accessibility (1) from the base class and every code
     * added here.
     */
    @Override
    public boolean isValidType(int type) {
        return type >= 1 && type <= 24;
    }
}
