package rom;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.android.dmbz.xiu.app.GlobalApp;

import app.util.ActivityUtils;
import app.util.PrefsStore;
import app.util.StringUtils;

/**
 * The ROM and Android-level checks of app.permission.RomUtils (inherited), plus the short names
 * other callers use. All of them read Build and the ROM's system properties.
 */
public class RomUtils extends app.permission.RomUtils {

    public static boolean isHuawei() {
        return isEmuiOrHonor() || "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivo() {
        return isFuntouchOs();
    }

    public static boolean isOppo() {
        return isColorOs();
    }

    public static boolean isMiui() {
        return isMiuiRom();
    }

    /** EMUI 10 or later. */
    public static boolean isEmuiNew() {
        return isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0");
    }

    /** Android 10+: scoped storage, ringtones kept as content URIs. */
    public static boolean isNewSystem() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 10 or later. */
    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Android 11 or later. */
    public static boolean isAndroidR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAboveN() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isEmui() {
        return hasRomType("EMUI");
    }

    public static boolean isEmuiNewRom() {
        return isEmuiNew();
    }

    public static boolean isHuaweiEmui4To10() {
        return isEmui4To10();
    }

    /** Huawei with the newer EMUI on a system before Android 10: the phone permissions are guided one by one. */
    public static boolean isHuaweiSpecialModel() {
        return !isNewSystem() && isEmuiNew();
    }

    public static boolean needsPhonePermissions() {
        return isHuaweiSpecialModel();
    }

    /** ColorOS, whose version decides the audio workaround. */
    public static boolean isTargetRom() {
        return isColorOs();
    }

    public static boolean isFuntouchLegacy() {
        return isOldFuntouchOs();
    }

    /** Newer EMUI groups the call log with the phone permission, so it is not asked for. */
    public static boolean skipCallLog() {
        return isHuawei() && isEmuiNew();
    }

    /** ROMs whose permission pages the accessibility service knows how to switch on. */
    public static boolean canAutoSet() {
        return isEmuiOrHonor() || isMiuiRom() || isColorOs() || isFuntouchOs();
    }

    /** Huawei while the app is under store review (flag from the app config). */
    public static boolean isHuaWeiViewed() {
        return isEmuiOrHonor() && PrefsStore.getInstance().getBoolean("is_huawei_viewed");
    }

    /** Toasts are not shown when the app's notifications are off. */
    public static boolean isToastDisabled() {
        return GlobalApp.getAppContext() != null
                && !NotificationManagerCompat.from(GlobalApp.getAppContext()).areNotificationsEnabled();
    }

    /** ROMs whose ringer must be switched by hand while the call show plays its own sound. */
    public static boolean isSpecialRingerRom() {
        return isFuntouchOs() || isColorOs();
    }

    /** Whether vivo's per-app permission page (with the overlay switch) can be opened. */
    public static boolean openOverlaySettings() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    /** Whether vivo's background start-up manager page can be opened. */
    public static boolean openBgStartUpManager() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    /** Newer EMUI manages overlay, notifications and boot itself; its guide lists fewer entries. */
    public static boolean usesNewPermissionFlow() {
        return isEmuiNew();
    }

    /** ROMs whose call show needs the alternate (phone-permission) list. */
    public static boolean needsAlternatePermissionList() {
        return isHuaweiSpecialModel();
    }

    public static boolean isHuaweiLegacy() {
        return isHuaweiSpecialModel();
    }

    public static boolean needsExtraPermissionCheck() {
        return isHuaweiSpecialModel();
    }

    /** Whether the device can run live wallpapers. */
    public static boolean supportsLiveWallpaper() {
        return GlobalApp.getAppContext() != null
                && GlobalApp.getAppContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_LIVE_WALLPAPER);
    }

    /** ROMs whose wallpaper setting the helper app takes over (MIUI, ColorOS, Funtouch). */
    public static boolean isHelperSupportedRom() {
        return isMiuiRom() || isColorOs() || isFuntouchOs();
    }

    /** EMUI/Honor do not take the helper app. */
    public static boolean isHelperExcludedRom() {
        return isEmuiOrHonor();
    }

    public static boolean isWallpaperHelperDisabled() {
        return !isHelperSupportedRom() || !supportsLiveWallpaper();
    }

    /** ROMs where the extended (helper) wallpaper setting is used. */
    public static boolean isSpecialRom() {
        return isMiuiRom() || isColorOs();
    }
}
