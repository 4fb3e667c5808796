/*
 * Chooses the guide text, GIFs and titles shown when the app asks for accessibility, overlay,
 * auto-start, runtime, battery and shortcut permissions, and opens the settings screens where
 * those are granted. The choice depends on the ROM family and on the feature mode. The fill*Guide
 * methods write their choices into a passed permission entity through setters, and later branches
 * overwrite earlier ones. The get*Title methods and the restriction predicates read the feature
 * mode from the AccessibilityController singleton. Runtime permission names pass through
 * getPermissionLabel or getPermissionLabels and become numbered guide text joined by <br/>. The
 * open* launchers and requestIgnoreBatteryOptimizations start their screen with
 * startActivityForResult under the caller's request code.
 */
package app.permission;

import rom.RomUtils;
import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import accessibility.actions.AccessibilityController;
import com.android.dmbz.xiu.app.GlobalApp;
import com.nordedor.xiu.R;
import com.jess.arms.base.BaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import permission.AccessibilityPermission;
import permission.AutoStartPermission;
import permission.OverlayPermission;
import permission.PermissionEntity;
import permission.ShortcutPermission;
import request.PermissionChecker;
import app.util.ActivityUtils;
import app.util.StringUtils;

/**
 * Holds only static methods and no fields, so each call reads ROM and mode state again rather than
 * caching it.
 */
public class PermissionGuide {
    /**
     * Sets the accessibility guide in three layered passes, and each later pass can overwrite the
     * guide text of an earlier one. First comes a generic tip, chosen by whether the accessibility
     * settings screen resolves. Then come a mode-based text and a GIF for isColorOs() or
     * isFuntouchOs(). Last comes a version tip for isMiuiRom(). Example: an isColorOs() device on
     * API 26 first gets accessibility_tip_common_ex1, which the second pass replaces with
     * getAccessibilityTitle()'s value.
     */
    public static void fillAccessibilityGuide(AccessibilityPermission entity) {
        // ex2 is the fallback when ActivityUtils reports no exported activity for
        // ACTION_ACCESSIBILITY_SETTINGS; inside the resolvable case only the two ROM/API pairs
        // below get ex1, everything else the common tip.
        if (ActivityUtils.isExportedActivityAvailable(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))) {
            // isColorOs() needs API 26 (O) or higher and isEmuiOrHonor() needs API 28 (P) or
            // higher to take ex1, so an isColorOs() device on API 25 gets
            // accessibility_tip_common.
            if ((RomUtils.isColorOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) || (RomUtils.isEmuiOrHonor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
                entity.setGuideDescRes(R.string.accessibility_tip_common_ex1);
            } else {
                entity.setGuideDescRes(R.string.accessibility_tip_common);
            }
        } else {
            entity.setGuideDescRes(R.string.accessibility_tip_common_ex2);
        }
        // The description is the same resource on every ROM and equals what
        // getAccessibilityPermissionTitle returns.
        int desRes = R.string.permision_accessibility;
        entity.setDesc(desRes);
        // oppo / vivo
        if (RomUtils.isColorOs() || RomUtils.isFuntouchOs()) {
            // Overwrites the tip set above, so on these two ROM families the guide text depends
            // only on the feature mode, never on whether the settings screen resolved.
            int titleRes = getAccessibilityTitle();
            entity.setGuideDescRes(titleRes);
            // API 26 and up get the _high GIF, lower levels the _low one. Only this block and the
            // isAndroid11Plus() case on isMiuiRom() set a GIF in this method, so other ROMs keep
            // whatever GIF the entity already had.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                entity.setGuideGif(R.drawable.accessibility_guide_high);
            } else {
                entity.setGuideGif(R.drawable.accessibility_guide_low);
            }
        }
        if (RomUtils.isMiuiRom()) {

            // Android levels are tested newest first and the first match wins. When none of the
            // three checks holds, the device keeps the tip from the first pass and gets no GIF.
            if (RomUtils.isAndroid11Plus()) {
                entity.setGuideDescRes(R.string.accessibility_tip_miui_11);
                entity.setGuideGif(R.drawable.accessibility_guide_miui);

            } else if (RomUtils.isAndroid10Plus()) {
                entity.setGuideDescRes(R.string.accessibility_tip_miui_10);

            } else if (RomUtils.isAndroid9Plus()) {
                entity.setGuideDescRes(R.string.accessibility_tip_miui_9);
            }


        }
    }

    /**
     * Picks the overlay guide by ROM family, then by version within the family. Only one family
     * branch runs, and inside it the first matching test wins, so more specific versions must stay
     * above broader ones. Some branches also hide the GIF or set a secondary or retry text. Fields
     * not touched keep the entity's existing values, and ROMs outside the four families leave the
     * entity unchanged.
     */
    public static void fillOverlayGuide(OverlayPermission entity) {
        if (RomUtils.isEmuiOrHonor()) {
            // Both isHarmonyOs() texts hide the GIF. isHarmonyOs4() is tested first so that it
            // takes precedence over the step1 text.
            if (RomUtils.isHarmonyOs()) {
                if (RomUtils.isHarmonyOs4()) {
                    entity.setGuideDescRes(R.string.permission_guide_overlay_harmony_os_400);
                } else {
                    entity.setGuideDescRes(R.string.permission_guide_overlay_harmony_os_step1);
                }
                entity.setHideGif(true);
            } else if (RomUtils.isMagicOs()) {
                entity.setGuideDescRes(R.string.permission_guide_overlay_harmony_os_step1);

            } else if (StringUtils.isVersionAtLeast("4.0.0")) {
                entity.setGuideDescRes(R.string.permission_guide_overlay_emui);
            } else {
                entity.setGuideDescRes(R.string.accessibility_tip_common);
            }
        } else if (RomUtils.isMiuiRom()) {
            // "V150" is tested before the Android 11 check, so a device passing both gets
            // overlay_tip_miui_15 with the GIF hidden.
            if (StringUtils.isVersionAtLeast("V150")) {
                entity.setGuideDescRes(R.string.overlay_tip_miui_15);
                entity.setHideGif(true);
            } else if (RomUtils.isAndroid11Plus()) {
                entity.setGuideDescRes(R.string.overlay_tip_miui_12x);
            } else if (StringUtils.isVersionAtLeast("V11") && RomUtils.isBelowAndroid11()) {
                entity.setGuideDescRes(R.string.overlay_tip_miui_12);
            } else {
                entity.setGuideDescRes(R.string.overlay_tip_miui);
                entity.setHideGif(true);
            }
        } else if (RomUtils.isColorOs()) {
            // "V12.1" must come before "V12", because any version that passes "V12.1" also passes
            // "V12" and would otherwise get overlay_tip1_oppo_120.
            if (StringUtils.isVersionAtLeast("V12.1")) {
                entity.setGuideDescRes(R.string.overlay_tip_oppo_121);

            } else if (StringUtils.isVersionAtLeast("V12")) {
                entity.setGuideDescRes(R.string.overlay_tip1_oppo_120);

            } else if (TextUtils.equals(RomUtils.getRomVersion(), "V2.1")) {
                entity.setGuideDescRes(R.string.overlay_tip_oppo_21);

            } else if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")) {
                entity.setGuideDescRes(R.string.accessibility_tip_common);

            } else if (RomUtils.isColorOsV521()) {
                entity.setGuideDescRes(R.string.accessibility_tip_common);

            } else if (StringUtils.isVersionAtLeast("V5.0")) {
                entity.setGuideDescRes(R.string.overlay_tip_oppo);
            } else {
                entity.setGuideDescRes(R.string.accessibility_tip_common);
            }
        } else if (RomUtils.isFuntouchOs()) {
            // Splits isFuntouchOs() devices four ways, in this order: two model checks, legacy
            // builds, devices flagged by needsVivoOverlayPermission(), and the rest.
            if (RomUtils.isVivoV3M() || RomUtils.isIqooSecureRangeC()) {
                entity.setGuideDescRes(R.string.permission_guide_vivo_overlay_alert_window);
            } else if (RomUtils.isFuntouchLegacy()) {
                entity.setGuideDescRes(R.string.common_tip_vivo);
            } else if (RomUtils.needsVivoOverlayPermission()) {
                // These conditions call RomUtils boolean methods in order and stop at the first
                // true one. Because of &&, openOverlaySettings() runs only when
                // hasVivoOverlayConfig() is true. Whatever those calls do beyond returning a
                // boolean happens inside RomUtils.
                if (RomUtils.hasVivoOverlayConfig() && RomUtils.openOverlaySettings()) {
                    entity.setGuideDescRes(R.string.permission_guide_vivo_overlay_alert_window);
                    entity.setSecondaryDescRes(R.string.permission_guide_vivo_overlay_alert_window);
                } else if (RomUtils.openFloatWindowManager()) {
                    entity.setGuideDescRes(R.string.accessibility_tip_common);
                } else if (RomUtils.openPurviewTabPage()) {
                    entity.setGuideDescRes(R.string.common_permission_guide_vivo_overlay_spacial);
                } else {
                    entity.setGuideDescRes(R.string.common_permission_guide_vivo_overlay);
                }
            } else {
                // The remaining isFuntouchOs() devices get permission_guide_overly as main text
                // and the alert-window secondary text. The same four-way chain as above then fills
                // the retry text instead of the main one.
                entity.setGuideDescRes(R.string.permission_guide_overly);
                entity.setSecondaryDescRes(R.string.permission_guide_vivo_overlay_alert_window);
                if (RomUtils.hasVivoOverlayConfig() && RomUtils.openOverlaySettings()) {
                    entity.setRetryGuideDescRes(R.string.permission_guide_vivo_overlay_alert_window);
                } else if (RomUtils.openFloatWindowManager()) {
                    entity.setRetryGuideDescRes(R.string.accessibility_tip_common);
                } else if (RomUtils.openPurviewTabPage()) {
                    entity.setRetryGuideDescRes(R.string.common_permission_guide_vivo_overlay_spacial);
                } else {
                    entity.setRetryGuideDescRes(R.string.common_permission_guide_vivo_overlay);
                }
            }
        }
    }

    /**
     * Picks the auto-start guide by ROM family and version, in the same first-match style as
     * fillOverlayGuide. Only the isEmuiOrHonor() "8.0.0" path sets a GIF. ROMs outside the four
     * families leave the entity unchanged.
     */
    public static void fillStartupGuide(AutoStartPermission entity) {

        if (RomUtils.isEmuiOrHonor()) {
            // isHarmonyOs() or version "12.0.0" and above share one text with the GIF hidden.
            // Below that, "8.0.0" is the only other threshold, and older versions get
            // accessibility_tip_common.
            if (RomUtils.isHarmonyOs() || StringUtils.isVersionAtLeast("12.0.0")) {
                entity.setGuideDescRes(R.string.permission_guide_start_up_harmony_os_all);
                entity.setHideGif(true);
            } else {
                if (StringUtils.isVersionAtLeast("8.0.0")) {
                    entity.setGuideDescRes(R.string.permission_guide_start_up_emui_v8x);
                    entity.setGuideGif(R.drawable.start_up_guide);
                } else {
                    entity.setGuideDescRes(R.string.accessibility_tip_common);
                }
            }
        } else if (RomUtils.isMiuiRom()) {
            entity.setGuideDescRes(R.string.startup_tip_miui);
        } else if (RomUtils.isColorOs()) {
            // The first matching test wins, so a device that passes "V12" gets
            // startup_tip_oppo_120 even if a later test would also hold.
            if (StringUtils.isVersionAtLeast("V12")) {
                entity.setGuideDescRes(R.string.startup_tip_oppo_120);
            } else if (StringUtils.isVersionInRange("V3.1", "V3.2")) {
                entity.setGuideDescRes(R.string.startup_tip_oppo_ex);
            } else if (TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1")
                    && Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT < 26) {
                // The exact "V5.2.1" match only counts on API 24 or 25 (24 <= SDK_INT < 26). On
                // API 26 the same version falls through to the "V11", needsOppoAutoStart() and
                // "V5.0" tests.
                entity.setGuideDescRes(R.string.startup_tip_oppo_ex);
            } else if (StringUtils.isVersionAtLeast("V11")) {
                entity.setGuideDescRes(R.string.common_permission_guide_startup_oppo_special);
            } else if (RomUtils.needsOppoAutoStart()) {
                // Reached only when every earlier test failed. A true result from
                // openPrivacyPermissionPage() picks startup_tip_oppo_ex; a false one picks
                // common_permission_phone1.
                if (RomUtils.openPrivacyPermissionPage()) {
                    entity.setGuideDescRes(R.string.startup_tip_oppo_ex);
                } else {
                    entity.setGuideDescRes(R.string.common_permission_phone1);
                }
            } else if (StringUtils.isVersionAtLeast("V5.0")) {
                entity.setGuideDescRes(R.string.startup_tip_oppo);
                // This branch adds a retry text only when isAndroidAbove10() is true; otherwise
                // the retry field keeps its prior value.
                if (RomUtils.isAndroidAbove10()) {
                    entity.setRetryGuideDescRes(R.string.common_permission_phone1);
                }

            } else {
                entity.setGuideDescRes(R.string.accessibility_tip_common);
            }
        } else if (RomUtils.isFuntouchOs()) {
            if (RomUtils.isFuntouchLegacy()) {
                entity.setGuideDescRes(R.string.common_tip_vivo);
            } else if (RomUtils.needsVivoHouseKeeperStartup()) {
                // openBgStartUpManager() runs first, and openPurviewTabPage() runs only if it
                // returned false; the first true call picks the text.
                if (RomUtils.openBgStartUpManager()) {
                    entity.setGuideDescRes(R.string.accessibility_tip_common);
                } else if (RomUtils.openPurviewTabPage()) {
                    entity.setGuideDescRes(R.string.common_permission_guide_vivo_Y);
                } else {
                    entity.setGuideDescRes(R.string.common_permission_guide_vivo_startup);
                }

            } else {
                entity.setGuideDescRes(R.string.permission_guide_boot);
                if (RomUtils.openBgStartUpManager()) {
                    entity.setRetryGuideDescRes(R.string.accessibility_tip_common);
                } else if (RomUtils.openPurviewTabPage()) {
                    entity.setRetryGuideDescRes(R.string.common_permission_guide_vivo_Y);
                } else {
                    entity.setRetryGuideDescRes(R.string.common_permission_guide_vivo_startup);
                }
            }
        }
    }

    /**
     * Returns a title resource for the current feature mode. The flags are tested in a fixed
     * priority order, the first true one wins, and accessibility_title_oppo is the default.
     * isWeChatSkinType() and isQQSkinType() share one title, and lock-screen mode has no entry
     * here, so it gets the default.
     */
    public static int getAccessibilityTitle() {
        int titleRes = R.string.accessibility_title_oppo;
        if (AccessibilityController.getInstance().isWeChatCallType()) {
            titleRes = R.string.accessibility_title_we_chat;
        } else if (AccessibilityController.getInstance().isWeChatSkinType() || AccessibilityController.getInstance().isQQSkinType()) {
            titleRes = R.string.accessibility_title_vivo;
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            titleRes = R.string.accessibility_title_charge;
        } else if (AccessibilityController.getInstance().isKeyboardSkinType()) {
            titleRes = R.string.accessibility_title_vivo_input;
        }
        return titleRes;
    }

    /**
     * Same priority-chain pattern with permision_basic as default. Lock-screen is checked after
     * charging video, so if both flags were true the charging title would be returned.
     */
    public static int getBasicPermissionTitle() {
        int titleRes = R.string.permision_basic;
        if (AccessibilityController.getInstance().isWeChatCallType()) {
            titleRes = R.string.permision_basic_we_chat;
        } else if (AccessibilityController.getInstance().isWeChatSkinType()) {
            titleRes = R.string.permision_basic_we_chat_skin;
        } else if (AccessibilityController.getInstance().isQQSkinType()) {
            titleRes = R.string.permision_basic_qq_skin;
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            titleRes = R.string.permision_basic_charge;
        } else if (AccessibilityController.getInstance().isLockScreenType()) {
            titleRes = R.string.permision_basic_lock_screen;
        } else if (AccessibilityController.getInstance().isKeyboardSkinType()) {
            titleRes = R.string.permision_basic_input_skin;
        }
        return titleRes;
    }

    /**
     * Returns a hard-coded literal rather than a resource, so the name is not localized.
     * Lock-screen is tested first here, unlike getBasicPermissionTitle, and the first literal is
     * the result when no flag holds.
     */
    public static String getSkinName() {
        String name = "来电秀";
        if (AccessibilityController.getInstance().isLockScreenType()) {
            name = "锁屏";
        } else if (AccessibilityController.getInstance().isWeChatCallType()) {
            name = "微信来电";
        } else if (AccessibilityController.getInstance().isWeChatSkinType()) {
            name = "微信皮肤";
        } else if (AccessibilityController.getInstance().isQQSkinType()) {
            name = "QQ皮肤";
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            name = "充电视频";
        } else if (AccessibilityController.getInstance().isKeyboardSkinType()) {
            name = "键盘皮肤";
        }
        return name;
    }

    /**
     * Only three modes have their own notice title, and the two skin modes share
     * permision_notice_we_chat_skin. Lock-screen and keyboard modes fall back to permision_notice.
     */
    public static int getNoticeTitle() {
        int titleRes = R.string.permision_notice;
        if (AccessibilityController.getInstance().isWeChatCallType()) {
            titleRes = R.string.permision_notice_we_chat;
        } else if (AccessibilityController.getInstance().isWeChatSkinType() || AccessibilityController.getInstance().isQQSkinType()) {
            titleRes = R.string.permision_notice_we_chat_skin;
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            titleRes = R.string.permision_notice_charge;
        }
        return titleRes;
    }

    /**
     * Checks lock-screen first, so a lock-screen mode gets permision_lock_phone even if another
     * flag is also set. With no flag set the result is permision_phone.
     */
    public static int getOverlayTitle() {
        int titleRes = R.string.permision_phone;
        if (AccessibilityController.getInstance().isLockScreenType()) {
            titleRes = R.string.permision_lock_phone;
        } else if (AccessibilityController.getInstance().isWeChatCallType()) {
            titleRes = R.string.permision_overlay_we_chat;
        } else if (AccessibilityController.getInstance().isWeChatSkinType()) {
            titleRes = R.string.permision_overlay_we_chat_skin;
        } else if (AccessibilityController.getInstance().isQQSkinType()) {
            titleRes = R.string.permision_overlay_qq_skin;
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            titleRes = R.string.permision_overlay_charge;
        } else if (AccessibilityController.getInstance().isKeyboardSkinType()) {
            titleRes = R.string.permision_overlay_input_skin;
        }
        return titleRes;
    }

    /**
     * Six modes each map to their own boot title, tested in the order written; permision_boot is
     * the default.
     */
    public static int getBootTitle() {
        int titleRes = R.string.permision_boot;
        if (AccessibilityController.getInstance().isWeChatCallType()) {
            titleRes = R.string.permision_boot_we_chat;
        } else if (AccessibilityController.getInstance().isWeChatSkinType()) {
            titleRes = R.string.permision_boot_we_chat_skin;
        } else if (AccessibilityController.getInstance().isQQSkinType()) {
            titleRes = R.string.permision_boot_qq_skin;
        } else if (AccessibilityController.getInstance().isChargingVideoType()) {
            titleRes = R.string.permision_boot_charge;

        } else if (AccessibilityController.getInstance().isLockScreenType()) {
            titleRes = R.string.permision_boot_lock_screen;

        } else if (AccessibilityController.getInstance().isKeyboardSkinType()) {
            titleRes = R.string.permision_boot_input_skin;
        }
        return titleRes;
    }

    /**
     * Returns the same resource on every call, whatever the mode.
     */
    public static int getAccessibilityPermissionTitle() {
        int titleRes = R.string.permision_accessibility;
        return titleRes;
    }

    /**
     * Routes by ROM in this order: isColorOs(), isFuntouchOs(), isEmuiOrHonor() and isSamsung() go
     * to openPermissionManager, isMiuiRom() goes to MiuiPermissionUtils, and everything else goes
     * to the standard overlay settings screen. A device that matches both an early check and
     * isMiuiRom() takes the first route.
     */
    public static void requestOverlayPermission(Fragment fragment, int requestCode) {
        if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor() || isSamsung()) {
            openPermissionManager(fragment, requestCode);
        } else if (RomUtils.isMiuiRom()) {
            MiuiPermissionUtils.requestOverlayPermission(fragment, requestCode);
        } else {
            openOverlaySettings(fragment, requestCode);
        }
    }

    /**
     * Activity twin of requestOverlayPermission with identical routing; the two must change
     * together.
     */
    public static void requestOverlayPermissionFromActivity(BaseActivity activity, int requestCode) {
        if (RomUtils.isColorOs() || RomUtils.isFuntouchOs() || RomUtils.isEmuiOrHonor() || isSamsung()) {
            openPermissionManagerFromActivity(activity, requestCode);
        } else if (RomUtils.isMiuiRom()) {
            MiuiPermissionUtils.requestOverlayPermissionFromActivity(activity, requestCode);
        } else {
            openOverlaySettingsFromActivity(activity, requestCode);
        }
    }

    /**
     * Maps one runtime permission to the label used in guide text, with the literal varying by ROM
     * and version. A permission not listed returns an empty string, which
     * showMissingPermissionGuide filters out. A null permission throws NullPointerException from
     * the string switch. Several permissions share a label; for example READ_SMS and SEND_SMS both
     * give permission_name_sms.
     */
    @NonNull
    public static String getPermissionLabel(Context context, String permission) {
        //读联系人
        switch (permission) {
            case Manifest.permission.READ_CONTACTS:
                // Nested ternaries are evaluated left to right: isOppoV5() wins over
                // isFuntouchOs(), and any other ROM gets the third literal.
                return isOppoV5() ? "读取联系人信息" : RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
            case Manifest.permission.WRITE_CONTACTS:
                return RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
                return isOppoV5() ? "读取通话记录" : "通话记录";
            case Manifest.permission.GET_ACCOUNTS:
                return isOppoV5() ? "访问帐号列表" : RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
            case Manifest.permission.SEND_SMS:
            case Manifest.permission.READ_SMS:
            case Manifest.permission.RECEIVE_SMS:
            case Manifest.permission.RECEIVE_MMS:
            case Manifest.permission.RECEIVE_WAP_PUSH:
                // Unlike most cases, this label comes from a resource through the passed context,
                // so it follows the context's locale.
                return context.getString(R.string.permission_name_sms);
            case Manifest.permission.RECORD_AUDIO:
                // The isFuntouchOs() test comes before the isColorOs() one. The two version
                // helpers compare against strings in different formats, "4.0" and "V3.2".
                return RomUtils.isFuntouchOs() && StringUtils.isBelowCurrentVersion("4.0") ? "录音" : (RomUtils.isColorOs() && StringUtils.isVersionAtMost("V3.2")) ? "录音或通话录音" : "麦克风";
            case Manifest.permission.CAMERA:
                return (RomUtils.isFuntouchOs() && StringUtils.isBelowCurrentVersion("4.0")) || (RomUtils.isColorOs() && StringUtils.isVersionAtMost("V3.2")) ? "使用摄像头" : "相机";
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                return isOppoV5() ? "读取、写入或删除存储空间" : RomUtils.isColorOs() ? "存储空间" : "存储或媒体与文件或照片与视频";
            case Manifest.permission.READ_PHONE_STATE:
                // On isEmuiOrHonor() the label changes only when CALL_PHONE is already granted,
                // and that grant is checked on the GlobalApp context, not the context argument.
                // isEmuiNewRom() and then SDK_INT > 28 (API 29 and up) choose among three
                // literals. Otherwise isOppoV5() has its own literal, and every other case returns
                // the plain phone label.
                if (RomUtils.isEmuiOrHonor()
                        && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    return RomUtils.isEmuiNewRom() ? "设备信息" : Build.VERSION.SDK_INT > 28 ? "电话（请再次点击允许）" : "电话";
                } else if (isOppoV5()) {
                    return "获取手机识别码";
                }
                return "电话";

            case Manifest.permission.READ_PHONE_NUMBERS:
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.ANSWER_PHONE_CALLS:
                // Here the isEmuiOrHonor() label depends on
                // AccessibilityController.checkPhoneStatePermission() instead of a CALL_PHONE
                // grant, so these permissions and READ_PHONE_STATE can get different labels on the
                // same device.
                return RomUtils.isEmuiOrHonor()
                        && AccessibilityController.getInstance().checkPhoneStatePermission()
                        ? (RomUtils.isEmuiNewRom() ? "其他电话权限" : Build.VERSION.SDK_INT > 28 ? "电话（请再次点击允许）" : "电话") : "电话";
            case Manifest.permission.BODY_SENSORS:
                return context.getString(R.string.permission_name_sensors);
            case Manifest.permission.READ_CALENDAR:
            case Manifest.permission.WRITE_CALENDAR:
                return context.getString(R.string.permission_name_calendar);
        }
        // Reached for every permission not matched above; callers treat the empty result as no
        // label.
        return "";
    }

    /**
     * List form of getPermissionLabel that skips unknown permissions and keeps each label once, in
     * first-seen order. Example: [READ_CONTACTS, GET_ACCOUNTS, CAMERA] on a device that is neither
     * isOppoV5() nor isFuntouchOs() gives the same contacts literal for the first two, so the
     * result has two entries. Its label expressions repeat those of getPermissionLabel, so both
     * must change together.
     */
    @NonNull
    public static List<String> getPermissionLabels(Context context, List<String> permissionList) {
        List<String> labelList = new ArrayList<>();
        //读联系人
        for (String permission : permissionList) {
            switch (permission) {
                case Manifest.permission.READ_CONTACTS:
                    String contactLabel = isOppoV5() ? "读取联系人信息" : RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
                    // contains() is a linear scan that keeps insertion order while removing
                    // duplicates. The list can never hold more entries than there are distinct
                    // labels, so the scan stays short.
                    if (!labelList.contains(contactLabel)) {
                        labelList.add(contactLabel);
                    }
                    break;
                case Manifest.permission.WRITE_CONTACTS:
                    String writeContactLabel = RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
                    if (!labelList.contains(writeContactLabel)) {
                        labelList.add(writeContactLabel);
                    }
                    break;
                //通话记录
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                    String callLogLabel = isOppoV5() ? "读取通话记录" : "通话记录";
                    if (!labelList.contains(callLogLabel)) {
                        labelList.add(callLogLabel);
                    }
                    break;
                case Manifest.permission.GET_ACCOUNTS:
                    String accountLabel = isOppoV5() ? "访问帐号列表" : RomUtils.isFuntouchOs() ? "联系人" : "通讯录";
                    if (!labelList.contains(accountLabel)) {
                        labelList.add(accountLabel);
                    }
                    break;
                //短息权限
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.RECEIVE_MMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                    String smsLabel = context.getString(R.string.permission_name_sms);
                    if (!labelList.contains(smsLabel)) {
                        labelList.add(smsLabel);
                    }
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    String audioLabel = RomUtils.isFuntouchOs() && StringUtils.isBelowCurrentVersion("4.0") ? "录音"
                            : (RomUtils.isColorOs() && StringUtils.isVersionAtMost("V3.2")) ? "录音或通话录音" : "麦克风";
                    if (!labelList.contains(audioLabel)) {
                        labelList.add(audioLabel);
                    }
                    break;
                case Manifest.permission.CAMERA:
                    String cameraLabel = (RomUtils.isFuntouchOs() && StringUtils.isBelowCurrentVersion("4.0"))
                            || (RomUtils.isColorOs() && StringUtils.isVersionAtMost("V3.2")) ? "使用摄像头" : "相机";
                    if (!labelList.contains(cameraLabel)) {
                        labelList.add(cameraLabel);
                    }
                    break;
                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String storageLabel = isOppoV5() ? "读取、写入或删除存储空间" : RomUtils.isColorOs() ? "存储空间" : "存储或媒体与文件或照片与视频";
                    if (!labelList.contains(storageLabel)) {
                        labelList.add(storageLabel);
                    }
                    break;
                case Manifest.permission.READ_PHONE_STATE:
                    // Same decision as the READ_PHONE_STATE case of getPermissionLabel, written as
                    // one ternary: the isEmuiOrHonor()-with-CALL_PHONE test first, then
                    // isOppoV5(), then the plain label.
                    String readPhoneLabel = RomUtils.isEmuiOrHonor()
                            && ContextCompat.checkSelfPermission(GlobalApp.getAppContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED ?
                            (RomUtils.isEmuiNewRom() ? "设备信息" : Build.VERSION.SDK_INT > 28 ? "电话（请再次点击允许）" : "电话")
                            : isOppoV5() ? "获取手机识别码" : "电话";
                    if (!labelList.contains(readPhoneLabel)) {
                        labelList.add(readPhoneLabel);
                    }
                    break;

                case Manifest.permission.READ_PHONE_NUMBERS:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.ADD_VOICEMAIL:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                case Manifest.permission.ANSWER_PHONE_CALLS:
                    String phoneLabel = RomUtils.isEmuiOrHonor()
                            && AccessibilityController.getInstance().checkPhoneStatePermission()
                            ? (RomUtils.isEmuiNewRom() ? "其他电话权限" : Build.VERSION.SDK_INT > 28 ? "电话（请再次点击允许）" : "电话") : "电话";
                    if (!labelList.contains(phoneLabel)) {
                        labelList.add(phoneLabel);
                    }
                    break;
                case Manifest.permission.BODY_SENSORS:
                    String sensorsLabel = context.getString(R.string.permission_name_sensors);
                    if (!labelList.contains(sensorsLabel)) {
                        labelList.add(sensorsLabel);
                    }
                    break;
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String calendarLabel = context.getString(R.string.permission_name_calendar);
                    if (!labelList.contains(calendarLabel)) {
                        labelList.add(calendarLabel);
                    }
                    break;
            }
        }
        // Empty input gives an empty list; a null list throws as soon as the for-each loop starts.
        return labelList;
    }

    /**
     * Uses one of three checks by API level. Below API 23 it reflects into AppOpsManager. From API
     * 26 it uses AppOpsManager plus Settings.canDrawOverlays. For API 23 to 25 it uses
     * canDrawOverlays alone. Settings.canDrawOverlays exists only from API 23, so the oldest path
     * cannot call it.
     */
    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                // Context.APP_OPS_SERVICE, getSystemService, AppOpsManager.MODE_ALLOWED and
                // checkOp are all reached by name. A missing member, a non-String service name or
                // a failed call gives false.
                Class clazz = Class.forName("android.content.Context");
                Field field = clazz.getDeclaredField("APP_OPS_SERVICE");
                field.setAccessible(true);
                Object fieldValue = field.get(clazz);
                if (!(fieldValue instanceof String)) {
                    return false;
                }
                String serviceName = (String) fieldValue;
                Object object = clazz.getMethod("getSystemService", String.class).invoke(context, serviceName);
                Class clazz_ops = Class.forName("android.app.AppOpsManager");
                Field field_mode_allowed = clazz_ops.getDeclaredField("MODE_ALLOWED");
                field_mode_allowed.setAccessible(true);
                Method method_check_op = clazz_ops.getMethod("checkOp", int.class, int.class, String.class);
                // Passes op code 24 as a literal int, together with Binder.getCallingUid() and the
                // package name. The result counts as granted only when it equals MODE_ALLOWED read
                // through reflection.
                int result = (Integer) method_check_op.invoke(object, 24, Binder.getCallingUid(), context.getPackageName());
                return result == field_mode_allowed.getInt(clazz_ops);
            } catch (Exception ignore) {
                return false;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppOpsManager appOpsMgr = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsMgr == null) {
                return false;
            }
            // On API 26 and up either signal is enough: canDrawOverlays returning true, or the
            // app-op mode equal to MODE_ALLOWED. checkOpNoThrow reports a mode instead of
            // throwing, so no try block is used here.
            int mode = appOpsMgr.checkOpNoThrow("android:system_alert_window", android.os.Process.myUid(), context.getPackageName());
            return (Settings.canDrawOverlays(context) || mode == AppOpsManager.MODE_ALLOWED);
        }

        // 如果是6.0以上的版本，但是低于8.0的，使用这个方式进行检测
        return Settings.canDrawOverlays(context);
    }

    /**
     * Case-sensitive substring test of Build.MANUFACTURER against a lower-case literal, so a value
     * reported in other casing does not match.
     */
    public static boolean isSamsung() {
        return Build.MANUFACTURER.contains("samsung");
    }

    /**
     * On isFuntouchOs() (through isVivo) it probes storage by creating a temp directory under
     * external storage and returning whether it exists afterwards, so the call can leave that
     * directory behind. On other ROMs it checks the READ_EXTERNAL_STORAGE grant only. Any
     * exception is printed and gives false.
     */
    public static boolean hasStoragePermission(Context context) {
        try {
            if (isVivo()) {
                //检测标记文件的方法
                String temp_path = Environment.getExternalStorageDirectory().toString() + "/temp/";
                File temp_file = new File(temp_path);
                // The result of mkdirs() is ignored and the following exists() call gives the
                // answer, so a directory that already existed also counts as granted.
                if (!temp_file.exists()) {
                    temp_file.mkdirs();
                }
                return temp_file.exists();
            } else {
                return hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reads ACTION_MANAGE_OVERLAY_PERMISSION by reflection. If the field is absent or no activity
     * handles the intent, the exception is swallowed, nothing opens, and the fragment gets no
     * result for requestCode.
     */
    public static void openOverlaySettings(Fragment fragment, int requestCode) {
        try {
            Field action = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            Intent intent = new Intent(action.get(null).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The data URI is "package:" followed by the package name from GlobalApp, which points
            // the settings screen at this app's entry.
            intent.setData(Uri.parse(new StringBuilder().append("package:").append(GlobalApp.getAppContext().getPackageName()).toString()));
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception ignore) {

        }
    }

    /**
     * Activity version of openOverlaySettings, with the same intent and the same silent failure.
     */
    public static void openOverlaySettingsFromActivity(BaseActivity activity, int requestCode) {
        try {
            Field action = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
            Intent intent = new Intent(action.get(null).toString());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(new StringBuilder().append("package:").append(GlobalApp.getAppContext().getPackageName()).toString()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignore) {

        }
    }

    /**
     * Tries the launch intents of two fixed packages in order and falls back to the system
     * app-details screen for this app. getLaunchIntentForPackage returns null when a package has
     * no launcher entry, and that null drives the fallback. There is no try block here, so an
     * exception from startActivityForResult reaches the caller.
     */
    public static void openPermissionManager(Fragment fragment, int requestCode) {
        Intent appIntent = GlobalApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (appIntent != null) {
            fragment.startActivityForResult(appIntent, requestCode);
        } else {
            appIntent = GlobalApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (appIntent != null) {
                fragment.startActivityForResult(appIntent, requestCode);
            } else {
                //尝试打开系统权限管理
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", GlobalApp.getAppContext().getPackageName(), null));
                fragment.startActivityForResult(intent, requestCode);
            }
        }
    }

    /**
     * Activity twin of openPermissionManager, with the same fallback order.
     */
    public static void openPermissionManagerFromActivity(BaseActivity activity, int requestCode) {
        Intent appIntent = GlobalApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
        if (appIntent != null) {
            activity.startActivityForResult(appIntent, requestCode);
        } else {
            appIntent = GlobalApp.getAppContext().getPackageManager().getLaunchIntentForPackage("com.oppo.safe");
            if (appIntent != null) {
                activity.startActivityForResult(appIntent, requestCode);
            } else {
                //尝试打开系统权限管理
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.fromParts("package", GlobalApp.getAppContext().getPackageName(), null));
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }

    //构建需要拥有的权限提示提文案
    public static String buildPermissionGuideMessage(List<String> missingPermissions) {
        // Builds the text as one header resource followed by one numbered line per distinct label
        // of the given permissions. The header depends on the ROM: isColorOs() at "V12" or later,
        // other isColorOs(), isFuntouchOs(), then a default. Numbering starts at 2, so three
        // labels give "2.", "3." and "4." joined by <br/> with none after the last. An empty list
        // returns the header alone.
        Context context = GlobalApp.getAppContext();
        List<String> itemList = getPermissionLabels(context, missingPermissions);

        StringBuilder builder = new StringBuilder();
        builder.append(context.getString(RomUtils.isColorOs() ? (StringUtils.isVersionAtLeast("V12") ? R.string.common_permission_guide_basic_oppo_120_ex : R.string.common_permission_guide_basic_base_oppo)
                : (RomUtils.isFuntouchOs() ? R.string.common_permission_guide_basic_vivo : R.string.common_permission_guide_basic_huawei)));
        if (itemList.size() > 0) {
            for (int i = 0; i < itemList.size(); i++) {
                builder.append(i + 2);
                builder.append(".");
                // Each label is substituted into the common_permission_guide_basic_vivo_expand
                // format string with String.format.
                builder.append(String.format(context.getString(R.string.common_permission_guide_basic_vivo_expand), itemList.get(i)));
                if (i < itemList.size() - 1) {
                    builder.append("<br/>");
                }
            }
        }
        return builder.toString();
    }
    /**
     * Checks each permission in one of two REQUIRED_PERMISSIONS arrays, chosen by
     * usesAlternatePermissionList(), and collects the distinct non-empty labels of those not
     * granted. If at least one label remains, it writes numbered guide text into firstEntity and
     * hides its GIF. With nothing missing, or after a swallowed exception, the entity is left as
     * it was.
     */
    public static void showMissingPermissionGuide(@NonNull Context context, @NonNull PermissionEntity firstEntity) {
        try {
            List<String> missingPermissions = new ArrayList<>();

            String[] permissions = usesAlternatePermissionList() ? config.permission.PermissionConstants.REQUIRED_PERMISSIONS : app.core.PermissionConstants.REQUIRED_PERMISSIONS;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    String label = getPermissionLabel(context, permission);
                    // An empty label means getPermissionLabel has no entry for that permission, so
                    // the permission is skipped instead of producing a blank numbered line.
                    if (!TextUtils.isEmpty(label) && !missingPermissions.contains(label)) {
                        missingPermissions.add(label);
                    }
                }
            }

            StringBuilder builder = new StringBuilder();
            // Unlike buildPermissionGuideMessage, the header has no isFuntouchOs() case, so those
            // devices get the default header.
            if (RomUtils.isColorOs()) {
                if (StringUtils.isVersionAtLeast("V12")) {
                    builder.append(context.getString(R.string.common_permission_guide_basic_oppo_120_ex));
                } else {
                    builder.append(context.getString(R.string.common_permission_guide_basic_base_oppo));
                }
            } else {
                builder.append(context.getString(R.string.common_permission_guide_basic_huawei));
            }

            // Numbering and <br/> joining match buildPermissionGuideMessage: the first line is
            // numbered 2, and there is no separator after the last.
            if (missingPermissions.size() > 0) {
                for (int i = 0; i < missingPermissions.size(); i++) {
                    builder.append(i + 2);
                    builder.append(".");
                    builder.append(String.format(context.getString(R.string.common_permission_guide_basic_vivo_expand), missingPermissions.get(i)));
                    if (i < missingPermissions.size() - 1) {
                        builder.append("<br/>");
                    }
                }
                firstEntity.setGuideDesc(builder.toString());
                firstEntity.setHideGif(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first permission not granted; an empty array returns true.
     */
    public static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String item : permissions) {
            if (ContextCompat.checkSelfPermission(context, item) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when PermissionChecker reports a denied permission in the list. It is also true on
     * isEmuiOrHonor() with isEmuiNewRom() when any EMUI_REQUIRED_PERMISSIONS entry is missing.
     * Because of short-circuiting, that array is only checked when the first test is false and
     * both ROM tests hold.
     */
    public static boolean needsAdditionalPermissions(Context context, List<String> permissions) {
        return PermissionChecker.hasDeniedPermission(context, permissions)
                || (RomUtils.isEmuiOrHonor()
                && RomUtils.isEmuiNewRom()
                && !hasAllPermissions(context, app.core.PermissionConstants.EMUI_REQUIRED_PERMISSIONS));
    }

    /**
     * Catches Throwable, not only Exception, so errors from the check are also reported as not
     * granted.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            return PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(context, permission);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Annotated for API 23 and up, where PowerManager.isIgnoringBatteryOptimizations exists; a
     * null PowerManager gives false.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean isIgnoringBatteryOptimizations(Activity activity) {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
        }
        return isIgnoring;
    }

    public static boolean isKeyboardSkin() {
        return AccessibilityController.getInstance().isKeyboardSkinType();
    }

    /**
     * True when the special-click flag or any of six feature modes is set. isRestrictedRomExtended
     * tests the same seven flags in the same order, so the two always return the same value.
     */
    public static boolean isRestrictedRom() {
        return AccessibilityController.getInstance().isSpecialClickType()
                || AccessibilityController.getInstance().isWeChatCallType()
                || AccessibilityController.getInstance().isWeChatSkinType()
                || AccessibilityController.getInstance().isQQSkinType()
                || AccessibilityController.getInstance().isChargingVideoType()
                || AccessibilityController.getInstance().isLockScreenType()
                || AccessibilityController.getInstance().isKeyboardSkinType();
    }

    public static boolean isRestrictedRomExtended() {
        return AccessibilityController.getInstance().isSpecialClickType()
                || AccessibilityController.getInstance().isWeChatCallType()
                || AccessibilityController.getInstance().isWeChatSkinType()
                || AccessibilityController.getInstance().isQQSkinType()
                || AccessibilityController.getInstance().isChargingVideoType()
                || AccessibilityController.getInstance().isLockScreenType()
                || AccessibilityController.getInstance().isKeyboardSkinType();
    }

    /**
     * Narrower set of four flags that leaves out the two skin modes and the keyboard mode.
     */
    public static boolean isRestrictedRomLight() {
        return AccessibilityController.getInstance().isSpecialClickType()
                || AccessibilityController.getInstance().isWeChatCallType()
                || AccessibilityController.getInstance().isChargingVideoType()
                || AccessibilityController.getInstance().isLockScreenType();
    }

    /**
     * Widest set: the seven flags of isRestrictedRom plus isWidgetType(). isBootEntryEnabled
     * returns this value directly.
     */
    public static boolean isRestrictedRomFull() {
        return AccessibilityController.getInstance().isSpecialClickType()
                || AccessibilityController.getInstance().isWeChatCallType()
                || AccessibilityController.getInstance().isWeChatSkinType()
                || AccessibilityController.getInstance().isQQSkinType()
                || AccessibilityController.getInstance().isChargingVideoType()
                || AccessibilityController.getInstance().isLockScreenType()
                || AccessibilityController.getInstance().isWidgetType()
                || AccessibilityController.getInstance().isKeyboardSkinType();
    }

    /** Auto start is asked for by the same set actions that keep running in the background. */
    public static boolean isBootEntryEnabled() {
        return isRestrictedRomFull();
    }

    public static boolean isQqOrWeChatSkin() {
        return AccessibilityController.getInstance().isWeChatSkinType() || AccessibilityController.getInstance().isQQSkinType();
    }

    public static boolean isSpecialRomBase() {
        return AccessibilityController.getInstance().isSpecialClickType();
    }

    /**
     * Picks the alternate REQUIRED_PERMISSIONS array in showMissingPermissionGuide. Six feature
     * modes or RomUtils.needsAlternatePermissionList() turn it on; the special-click flag alone
     * does not.
     */
    public static boolean usesAlternatePermissionList() {
        return AccessibilityController.getInstance().isLockScreenType()
                || AccessibilityController.getInstance().isWeChatCallType()
                || AccessibilityController.getInstance().isWeChatSkinType()
                || AccessibilityController.getInstance().isQQSkinType()
                || AccessibilityController.getInstance().isChargingVideoType()
                || AccessibilityController.getInstance().isKeyboardSkinType()
                || RomUtils.needsAlternatePermissionList();
    }

    /**
     * Chooses the long literal forms throughout the label code and needs both isColorOs() and
     * isBelowCurrentVersion("V5.0") to be true.
     */
    public static boolean isOppoV5() {
        return RomUtils.isColorOs() && StringUtils.isBelowCurrentVersion("V5.0");
    }

    /**
     * Private alias of isFuntouchOs(), used only by hasStoragePermission.
     */
    private static boolean isVivo() {
        return RomUtils.isFuntouchOs();
    }

    /**
     * Builds one intent by ROM: app-details settings for isMiuiRom() and isColorOs(), or an
     * explicit component with ACTION_VIEW for isEmuiOrHonor() and isFuntouchOs(). Any other ROM
     * reaches startActivityForResult with an intent that carries only FLAG_ACTIVITY_NEW_TASK. A
     * missing component or any other exception is printed and swallowed, and the caller then gets
     * no result.
     */
    public static void openPowerSettings(Activity activity, int requestCode) {
        Intent intent;
        try {
            intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (RomUtils.isMiuiRom() || RomUtils.isColorOs()) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", GlobalApp.getAppContext().getPackageName(), null));
            } else if (RomUtils.isEmuiOrHonor()) {
                intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$HighPowerApplicationsActivity"));
                intent.setAction(Intent.ACTION_VIEW);
            } else if (RomUtils.isFuntouchOs()) {
                intent.setComponent(new ComponentName("com.iqoo.powersaving", "com.iqoo.powersaving.PowerSavingManagerActivity"));
                intent.setAction(Intent.ACTION_VIEW);
            }
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the system prompt that exempts the package named in the package: URI from battery
     * optimization; failures are printed and swallowed.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void requestIgnoreBatteryOptimizations(Activity activity, int requestCode) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the controller already reports the shortcut permission. Otherwise it
     * starts the ShortcutPermission settings intent for a result, then sets a ROM-specific guide
     * text on the same object and starts its guide intent with plain startActivity after the
     * settings screen was requested. The guide text is set before getGuideIntent() is called.
     */
    public static void requestShortcutPermission(Activity activity, int requestCode) {
        try {
            if (!AccessibilityController.getInstance().hasShortcutPermission()) {
                ShortcutPermission shortcutPermission = new ShortcutPermission();
                Intent intent = shortcutPermission.getIntent();
                activity.startActivityForResult(intent, requestCode);
                if (RomUtils.isEmuiOrHonor()) {
                    shortcutPermission.setGuideDescRes(R.string.permission_guide_shortcut_huawei);
                } else if (RomUtils.isColorOs()) {
                    shortcutPermission.setGuideDescRes(R.string.permission_guide_shortcut_oppo);
                } else {
                    shortcutPermission.setGuideDescRes(R.string.permission_guide_shortcut);
                }
                activity.startActivity(shortcutPermission.getGuideIntent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
