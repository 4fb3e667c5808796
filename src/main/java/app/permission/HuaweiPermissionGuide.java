package app.permission;

import rom.RomUtils;
import android.os.Build;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.core.permission.entity.ManualOpenEntity;
import com.nordedor.xiu.R;

import java.util.ArrayList;
import java.util.List;

import accessibility.actions.AccessibilityController;
import app.accessibility.guide.PermissionGuideDialog;
import app.util.StringUtils;
import app.core.PermissionConstants;
import permissiongroups.PermissionGroups;
import permission.AutoStartPermission;
import permission.ContactsPermission;
import permission.NotificationPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import permission.StoragePermission;
import permission.WriteSettingsPermission;

/**
 * Request codes placed in the list here are 2 to 6, within isValidType's 1 to 7. The fixed third
 * and fourth entries use 8 and 9.
 */
public class HuaweiPermissionGuide extends BasePermissionGuide {

    /**
     * HarmonyOS runs its own start-up manager, which the accessibility
     * repair cannot switch, so the boot entry is left to the user there.
     */
    @Override
    public boolean shouldShowBoot() {
        return !RomUtils.isHarmonyOs() && super.shouldShowBoot();
    }

    /**
     * Enabled only up to API 28 (Android 9).
     */
    @Override
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT <= 28;
    }

    /**
     * The dialog goes full screen only when scrollFindExtra reports true, and only then is its
     * adapter refreshed.
     */
    @Override
    public void onShown() {
        if (AccessibilityController.getInstance().scrollFindExtra()) {
            PermissionGuideDialog.getInstance().setFullScreen(true);
            PermissionGuideDialog.getInstance().refreshAdapter();
        } else {
            PermissionGuideDialog.getInstance().setFullScreen(false);
        }
    }

    /**
     * The local list hides the inherited entries field; the constructor keeps the result as the
     * manual-open list. Storage and location come first in every branch. The phone, contacts and
     * call-log items are added only when isEmui holds.
     */
    @Override
    public List<ManualOpenEntity> loadManualOpenEntries() {
        List<ManualOpenEntity> entries = new ArrayList<>();
        // Versions are tested newest first. Call log appears only from 9.0.0, and below 9.0.0 the
        // location label differs.
        if (StringUtils.isVersionAtLeast("10.0.0")) {
            entries.add(new ManualOpenEntity("存储", false, PermissionConstants.Group.STORAGE));
            entries.add(new ManualOpenEntity("位置信息", false, PermissionConstants.Group.LOCATION));
            if (RomUtils.isEmui()) {
                entries.add(new ManualOpenEntity("电话", false, PermissionGroups.PHONE));
                entries.add(new ManualOpenEntity("通讯录", false, PermissionGroups.CONTACTS));
                entries.add(new ManualOpenEntity("通话记录", false, new String[]{"android.permission.READ_CALL_LOG"}));
            }
        } else if (StringUtils.isVersionAtLeast("9.0.0")) {
            entries.add(new ManualOpenEntity("存储", false, PermissionConstants.Group.STORAGE));
            entries.add(new ManualOpenEntity("位置信息", false, PermissionConstants.Group.LOCATION));
            if (RomUtils.isEmui()) {
                entries.add(new ManualOpenEntity("电话】【其他电话权限", false, PermissionGroups.PHONE));
                entries.add(new ManualOpenEntity("通讯录", false, PermissionGroups.CONTACTS));
                entries.add(new ManualOpenEntity("通话记录", false, new String[]{"android.permission.READ_CALL_LOG"}));
            }
        } else {
            entries.add(new ManualOpenEntity("存储", false, PermissionConstants.Group.STORAGE));
            entries.add(new ManualOpenEntity("您的位置", false, PermissionConstants.Group.LOCATION));
            if (RomUtils.isEmui()) {
                entries.add(new ManualOpenEntity("电话", false, PermissionGroups.PHONE));
                entries.add(new ManualOpenEntity("通讯录", false, PermissionGroups.CONTACTS));
            }
        }
        return entries;
    }

    /**
     * Both contacts entries share the icon and description. They differ only in request code (8
     * here, 9 below) and guide text.
     */
    @Override
    protected PermissionEntity createThirdEntry() {
        PermissionEntity ringEntry = new ContactsPermission();
        ringEntry.setChecked(false);
        ringEntry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        ringEntry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        ringEntry.setDesc(R.string.permision_contacts);
        ringEntry.setRequestCode(8);
        ringEntry.setGuideDescRes(R.string.common_permission_contacts_step1_huawei);
        ringEntry.setAutoRepaired(false);
        return ringEntry;
    }

    @Override
    protected PermissionEntity createFourthEntry() {
        PermissionEntity fourth = new ContactsPermission();
        fourth.setChecked(false);
        fourth.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
        fourth.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
        fourth.setDesc(R.string.permision_contacts);
        fourth.setRequestCode(9);
        fourth.setGuideDescRes(R.string.common_permission_contacts_huawei);
        fourth.setAutoRepaired(false);
        return fourth;
    }


    /**
     * Reopens the guide dialog when this guide is torn down, unless it is already showing.
     */
    @Override
    public void onDestroy() {
        if (!PermissionGuideDialog.getInstance().isShowing()) {
            PermissionGuideDialog.getInstance().show();
        }
    }

    @Override
    protected void buildEntries() {
        // Read once per build. Every entry's auto-repaired flag requires it.
        boolean needCheckBackgroundPermission = RomUtils.needsBackgroundPermissionCheck();

        // Two layouts. The new flow lists write-settings and storage; the old flow lists overlay,
        // notification, boot, write-settings and storage, in that order. Each entry sits behind
        // its own gate.
        if (RomUtils.usesNewPermissionFlow()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionEntity ringEntry = new WriteSettingsPermission();
                ringEntry.setChecked(false);
                ringEntry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
                ringEntry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
                ringEntry.setDesc(PermissionGuide.getOverlayTitle());
                ringEntry.setPermissionName(R.string.permision_ring_name);
                ringEntry.setGuideGif(R.drawable.write_setting_guide);
                ringEntry.setDismissed(true);
                // Code 5 here is write-settings. refreshEntries dismisses code-5 entries under the
                // new flow, which matches the dismissed flag set above.
                ringEntry.setRequestCode(5);

                if (StringUtils.isVersionAtLeast("4.0.0") && StringUtils.isBelowCurrentVersion("5.0")) {
                    ringEntry.setGuideDescRes(R.string.permission_guide_write_setting_huawei_40);
                } else {
                    ringEntry.setGuideDescRes(R.string.permission_guide_write_setting);
                }

                ringEntry.setAutoRepaired(needCheckBackgroundPermission);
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
            bootEntry.setAutoRepaired(needCheckBackgroundPermission && shouldShowBoot());

            if (StringUtils.isVersionAtLeast("8.0.0")) {
                if (RomUtils.isHarmonyOs()) {
                    bootEntry.setGuideDescRes(R.string.permission_startup_manage_hm);
                    bootEntry.setHideGif(true);
                } else {
                    bootEntry.setGuideDescRes(R.string.permission_guide_start_up_emui_v8x);
                    bootEntry.setGuideGif(R.drawable.start_up_guide);
                }
            } else {
                bootEntry.setGuideDescRes(R.string.accessibility_tip_common);
            }

            // Added only when some storage permission is missing and the isBelowCurrentVersion
            // check passes. Once storage is granted, the next build drops it.
            if (!PermissionGuide.hasAllPermissions(GlobalApp.getAppContext(),PermissionConstants.Group.STORAGE) && StringUtils.isBelowCurrentVersion("10.0.0")) {
                PermissionEntity storageEntry = new StoragePermission();
                storageEntry.setChecked(false);
                storageEntry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
                storageEntry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
                storageEntry.setDesc(R.string.permision_storage);
                storageEntry.setRequestCode(6);
                if (StringUtils.isVersionAtLeast("10.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_storage_emui_10);
                } else if (StringUtils.isVersionAtLeast("9.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_storage_emui);
                } else if (StringUtils.isVersionAtLeast("8.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_basic_emui);
                } else {
                    storageEntry.setGuideDescRes(R.string.accessibility_tip_common);
                }
                storageEntry.setAutoRepaired(needCheckBackgroundPermission);
                entries.add(storageEntry);
            }
        } else {
            // The overlay entry needs EMUI or Honor at 9.1.0 or later, plus the extended
            // restricted-ROM gate.
            if ((RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("9.1.0"))) {
                PermissionEntity overlayEntry = new OverlayPermission();
                overlayEntry.setChecked(false);
                overlayEntry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
                overlayEntry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
                overlayEntry.setDesc(PermissionGuide.getOverlayTitle());
                overlayEntry.setPermissionName(R.string.permision_phone_name);
                overlayEntry.setRequestCode(2);
                overlayEntry.setAutoRepaired(needCheckBackgroundPermission && shouldShowOverlay());
                if (StringUtils.isVersionAtLeast("4.0.0")) {
                    overlayEntry.setGuideDescRes(R.string.permission_guide_overlay_emui);
                } else {
                    overlayEntry.setGuideDescRes(R.string.accessibility_tip_common);
                }
                if (PermissionGuide.isRestrictedRomExtended()) {
                    entries.add(overlayEntry);
                }
            }

            PermissionEntity noticeEntry = new NotificationPermission();
            noticeEntry.setChecked(false);
            noticeEntry.setNormalDrawable(R.mipmap.icon_permision_notify_normal);
            noticeEntry.setCheckDrawable(R.mipmap.icon_permision_notify_normal);
            noticeEntry.setDesc(PermissionGuide.getNoticeTitle());
            noticeEntry.setPermissionName(R.string.permision_notice_name);
            noticeEntry.setRequestCode(3);
            // Auto-repair needs both the background check and the shouldShow hook; either one
            // false leaves it off.
            noticeEntry.setAutoRepaired(needCheckBackgroundPermission && shouldShowNotification());

            if (StringUtils.isVersionAtLeast("8.0.0")) {
                noticeEntry.setGuideDescRes(R.string.permission_guide_notification_emui);
            } else {
                noticeEntry.setGuideDescRes(R.string.accessibility_tip_common);
            }
            if (PermissionGuide.isRestrictedRom()) {
                entries.add(noticeEntry);
            }

            PermissionEntity bootEntry = new AutoStartPermission();
            bootEntry.setChecked(false);
            bootEntry.setNormalDrawable(R.mipmap.icon_permision_boot_normal);
            bootEntry.setCheckDrawable(R.mipmap.icon_permision_boot_normal);
            bootEntry.setDesc(PermissionGuide.getBootTitle());
            bootEntry.setPermissionName(R.string.permision_boot_name);
            bootEntry.setRequestCode(4);
            bootEntry.setAutoRepaired(needCheckBackgroundPermission && shouldShowBoot());

            if (StringUtils.isVersionAtLeast("8.0.0")) {
                bootEntry.setGuideDescRes(R.string.permission_guide_start_up_emui_v8x);
                bootEntry.setGuideGif(R.drawable.start_up_guide);
            } else {
                bootEntry.setGuideDescRes(R.string.accessibility_tip_common);
            }
            if (PermissionGuide.isBootEntryEnabled()) {
                entries.add(bootEntry);
            }

            // Same write-settings entry as in the new flow, but with the ring description and not
            // pre-dismissed. It still uses code 5.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionEntity ringEntry = new WriteSettingsPermission();
                ringEntry.setChecked(false);
                ringEntry.setNormalDrawable(R.mipmap.icon_permision_ring_normal);
                ringEntry.setCheckDrawable(R.mipmap.icon_permision_ring_normal);
                ringEntry.setDesc(R.string.permision_ring);
                ringEntry.setPermissionName(R.string.permision_ring_name);
                ringEntry.setGuideGif(R.drawable.write_setting_guide);
                ringEntry.setRequestCode(5);

                if (StringUtils.isVersionAtLeast("4.0.0") && StringUtils.isBelowCurrentVersion("5.0")) {
                    ringEntry.setGuideDescRes(R.string.permission_guide_write_setting_huawei_40);
                } else {
                    ringEntry.setGuideDescRes(R.string.permission_guide_write_setting);
                }

                ringEntry.setAutoRepaired(needCheckBackgroundPermission);
                if (PermissionGuide.isRestrictedRomFull()) {
                    entries.add(ringEntry);
                }
            }

            // Unlike the new-flow storage entry, this one is added whenever isEmui4To10 holds,
            // whether or not storage is already granted.
            if (RomUtils.isEmui4To10()) {
                PermissionEntity storageEntry = new StoragePermission();
                storageEntry.setChecked(false);
                storageEntry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
                storageEntry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
                storageEntry.setDesc(PermissionGuide.getBasicPermissionTitle());
                storageEntry.setRequestCode(6);
                if (StringUtils.isVersionAtLeast("8.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_basic_emui);
                } else {
                    storageEntry.setGuideDescRes(R.string.accessibility_tip_common);
                }
                storageEntry.setAutoRepaired(needCheckBackgroundPermission);
                entries.add(storageEntry);
            }
        }

        if ((RomUtils.isEmuiOrHonor() && StringUtils.isVersionAtLeast("9.1.0"))) {
            PermissionEntity overlayEntry = new OverlayPermission();
            overlayEntry.setChecked(false);
            overlayEntry.setNormalDrawable(R.mipmap.icon_permision_phone_normal);
            overlayEntry.setCheckDrawable(R.mipmap.icon_permision_phone_normal);
            overlayEntry.setDesc(R.string.permision_lock_phone);
            overlayEntry.setRequestCode(2);
            overlayEntry.setAutoRepaired(needCheckBackgroundPermission && shouldShowOverlay());
            if (StringUtils.isVersionAtLeast("4.0.0")) {
                overlayEntry.setGuideDescRes(R.string.permission_guide_overlay_emui);
            } else {
                overlayEntry.setGuideDescRes(R.string.accessibility_tip_common);
            }
        }

        if (RomUtils.isEmui4To10()) {
            if (!PermissionGuide.hasAllPermissions(GlobalApp.getAppContext(),PermissionConstants.Group.STORAGE)) {
                PermissionEntity storageEntry = new StoragePermission();
                storageEntry.setChecked(false);
                storageEntry.setNormalDrawable(R.mipmap.icon_permision_boot_normal);
                storageEntry.setCheckDrawable(R.mipmap.icon_permision_boot_normal);
                storageEntry.setDesc(R.string.txt_permission_lock_storage);
                storageEntry.setRequestCode(6);
                if (StringUtils.isVersionAtLeast("10.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_storage_emui_10);
                } else if (StringUtils.isVersionAtLeast("9.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_storage_emui);
                } else if (StringUtils.isVersionAtLeast("8.0.0")) {
                    storageEntry.setGuideDescRes(R.string.permission_guide_basic_emui);
                } else {
                    storageEntry.setGuideDescRes(R.string.accessibility_tip_common);
                }
                storageEntry.setAutoRepaired(needCheckBackgroundPermission);
            }
        }
    }

    /**
     * Accepts 1 to 7 inclusive. The contacts codes 8 and 9 fall outside it.
     */
    @Override
    public boolean isValidType(int type) {
        return type >= 1 && type <= 7;
    }
}
