/*
 * Sorts the running device by firmware family, firmware version and exact model, so permission
 * code can tell which settings screen or check applies. The first hasRomType call reads system
 * properties, through a getprop subprocess or reflection on SystemProperties, normalizes the
 * version and caches romType and romVersion in static fields. Family predicates such as isColorOs
 * and isFuntouchOs go through that cache, so later calls reuse it. Brand data for isHarmonyOs is
 * loaded lazily into osBrand and harmonyVersion. Model predicates combine Build.MODEL, SDK_INT,
 * the cached version, PrefsStore flags, installed package version codes and whether ActivityUtils
 * reports given activities as available.
 */
package app.permission;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.text.TextUtils;

import com.android.dmbz.xiu.app.GlobalApp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.List;

import app.util.ActivityUtils;
import app.util.DeviceInfo;
import app.util.LogUtils;
import app.util.PrefsStore;
import app.util.StringUtils;
import helper.RingHelper;

public class RomUtils {

    /**
     * Holds the platform version wrapped in brackets, so "4.0.0" is stored as "[4.0.0]". It stays
     * empty until loadOsBrand finds both a brand and a version, and isHarmonyOs4 matches on its
     * content.
     */
    public static String harmonyVersion = "";
    /**
     * Null until hasRomType runs. It then becomes "COLOROS", "EMUI", "FUNTOUCHOS", "MIUI" or the
     * upper-cased Build.MANUFACTURER, and hasRomType returns early once it is set.
     */
    private static String romType = null;
    /**
     * Lower-cased brand from the reflective BuildEx lookup. It stays null when the lookup throws
     * or the device is not EMUI/HONOR, so isHarmonyOs repeats the lookup on each call in that
     * case.
     */
    private static String osBrand = null;
    /**
     * Only hasRomType writes this. Its format depends on the family, for example "V7.0", "10.0.0"
     * or "9.0", and it is "unknown" when no family property matched.
     */
    private static String romVersion = null;

    public static boolean isEmuiOrHonor() {
        return hasRomType("EMUI") || hasRomType("HONOR");
    }

    public static boolean isHuaweiDevice() {
        return isEmuiOrHonor();
    }

    /**
     * Reads the romVersion field directly instead of through getRomVersion, so the "MagicOS" match
     * works only after detection has filled the field. Otherwise the call falls through to
     * isHonorMaa, which does trigger detection.
     */
    public static boolean isMagicOs() {
        if (StringUtils.isNonBlank(romVersion) && romVersion.contains("MagicOS")) {
            return true;
        }
        return isHonorMaa();
    }

    public static boolean isLegacyNonEmuiColorOs() {
        return !isEmuiOrHonor() && (
                ((isColorOs() && !RomUtils.isBelowAndroid8()) || (!RomUtils.isBelowAndroid8()))
        );
    }

    /**
     * True for the EMUI/HONOR types unless DeviceInfo.checkVerified returns true.
     */
    public static boolean needsHuaweiPermission() {
        return isEmuiOrHonor() && !DeviceInfo.checkVerified();
    }

    public static boolean isHarmonyOs() {
        if (StringUtils.isBlank(osBrand)) {
            loadOsBrand();
        }
        // The prefix test depends on loadOsBrand lower-casing the brand, so a mixed-case brand
        // still matches "harmony".
        return StringUtils.isNonBlank(osBrand) && osBrand.startsWith("harmony");
    }

    public static boolean needsBackgroundPermissionCheck() {
        if (isColorOs() && (
                StringUtils.isVersionInRange("V2.1", "V3.0") ||
                        StringUtils.isVersionInRange("V3.1", "V3.2") ||
                        StringUtils.isVersionAtLeast("V5.0")
        )) {
            return true;
        } else if (isEmuiOrHonor() && StringUtils.isVersionAtLeast("4.0.0")) {
            // An EMUI/HONOR device that passes the "4.0.0" check qualifies only when it is not
            // isHarmonyOs, does not pass the "9.1.0" check and is not isMagicOs. Any isFuntouchOs
            // device qualifies whatever its version.
            return !isHarmonyOs() && !StringUtils.isVersionAtLeast("9.1.0") && !isMagicOs();
        } else if (isFuntouchOs()) {
            return true;
        } else //noinspection RedundantIfStatement
            if (isMiuiRom() && StringUtils.isVersionAtLeast("V9")) {
                return true;
            }
        return false;
    }

    /**
     * True for every isFuntouchOs, isMiuiRom and isColorOs device. EMUI/HONOR devices qualify only
     * when the "10.0.0" check passes.
     */
    public static boolean isAutoStartCheckRequired() {
        if (isFuntouchOs()) {
            return true;
        }
        if (isEmuiOrHonor() && StringUtils.isVersionAtLeast("10.0.0")) {
            return true;
        }
        if (isMiuiRom()) {
            return true;
        }
        //noinspection RedundantIfStatement
        if (isColorOs()) {
            return true;
        }
        return false;
    }

    /**
     * On isFuntouchOs, the vivo 1919 model and a "vivo 1725" on API 28 or later go straight to
     * true. An X7Plus on API 24–25 is also true. Any other model needs one of the two stored
     * overlay flags or isVivoX20A, else false.
     */
    public static boolean needsVivoOverlayPermission() {
        if (isFuntouchOs()) {
            if (!RomUtils.isVivo1919()) {
                String model = Build.MODEL;
                if (!TextUtils.equals(model, "vivo 1725") || Build.VERSION.SDK_INT < 28) {
                    if (TextUtils.equals(model, "vivo X7Plus") && Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 25) {
                        return true;
                    }
                    if (!PrefsStore.getInstance().getBoolean("sp_vivo_i_house_keeper_overlay")
                            && !PrefsStore.getInstance().getBoolean("sp_vivo_alert_window_overlay")
                            && !RomUtils.isVivoX20A()) {
                        return false;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean isVivoSpecialModel() {
        String model = Build.MODEL;
        if (!RomUtils.isFuntouchOs()) {
            return false;
        }
        if (StringUtils.isNonBlank(model)) {
            // These comparisons use the normalized version: hasRomType widens a bare "9" to "9.0",
            // so the "9.0" test covers both spellings.
            if (TextUtils.equals(getRomVersion(), "9.0") && model.startsWith("vivo Y7")) {
                return true;
            } else if (TextUtils.equals(getRomVersion(), "4.0") &&
                    (model.startsWith("vivo Y7") || model.startsWith("vivo Y8") || model.startsWith("vivo Y9"))
                    ) {
                return true;
            } else {
                if (Build.VERSION.SDK_INT >= 28 && TextUtils.equals(model, "vivo X21")) {
                    return true;
                } else if (Build.VERSION.SDK_INT == 27 && model.contains("X9Plus")) {
                    return true;
                } else if (TextUtils.equals(model, "vivo X9s Plus")) {
                    return true;
                } else if (TextUtils.equals(model, "V1818A")) {
                    return true;
                } else if (TextUtils.equals(model, "vivo X7Plus") && Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 25) {
                    return true;
                } else {
                    return Build.VERSION.SDK_INT == 27 && TextUtils.equals(model, "vivo X20Plus A") && !StringUtils.isVersionAtLeast("9.0");
                }
            }
        }
        return false;
    }

    public static boolean isVivoXplay6Android8() {
        return RomUtils.isFuntouchOs() && TextUtils.equals(Build.MODEL, "vivo Xplay6") && Build.VERSION.SDK_INT == 26;
    }

    public static boolean isOppoA77OrA83() {
        if (RomUtils.isColorOs()) {
            String model = Build.MODEL;
            // The "IN2020" model matches at any API level; the A77 and A83 models only on API 25.
            return (model.contains("OPPO A77") && Build.VERSION.SDK_INT == 25) || (model.contains("OPPO A83") && Build.VERSION.SDK_INT == 25) || model.contains("IN2020");
        }
        return false;
    }

    public static boolean isOppoR9m() {
        if (RomUtils.isColorOs()) {
            String model = Build.MODEL;
            // Needs a model starting "OPPO R9" that contains a lowercase "m", on API 22 exactly.
            return (StringUtils.isNonBlank(model) && model.startsWith("OPPO R9") && model.contains("m") && Build.VERSION.SDK_INT == 22);
        }
        return false;
    }

    /**
     * Runs only when the "key_use_miui_icshow" flag is set and the device is isMiuiRom on API
     * 29–32 and passes the "V12" check. It then resolves the explicit theme-manager component and
     * returns true if any match is exported with no required permission. Any exception gives
     * false.
     */
    public static boolean isMiuiVideoDetailExported() {
        try {
            if (PrefsStore.getInstance().getBoolean("key_use_miui_icshow") && isMiuiRom() && isAndroid10Plus() && StringUtils.isVersionAtLeast("V12") && !isAndroid13Plus()) {
                Context context = GlobalApp.getAppContext();
                PackageManager pm = context.getPackageManager();
                Intent intent = new Intent();
                intent.setClassName("com.android.thememanager", "com.android.thememanager.detail.video.view.activity.VideoDetailActivity");
                List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
                for (ResolveInfo resolveInfo : resolveInfos) {
                    ActivityInfo aInfo = resolveInfo.activityInfo;
                    if (aInfo != null && aInfo.exported && StringUtils.isBlank(aInfo.permission)) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isVivoLockShow() {
        // The package lookup runs before the isFuntouchOs test. A missing package gives -1, which
        // lies outside 400000–439999, so then only the stored flag or isVivo1919 can make the
        // result true.
        int packageVersion = getPackageVersionCode("com.iqoo.secure");
        return RomUtils.isFuntouchOs() &&
                ((packageVersion >= 400000 && packageVersion < 440000) ||
                        PrefsStore.getInstance().getBoolean("sp_vivo_i_house_keeper_lock_show")
                        || RomUtils.isVivo1919());
    }

    public static boolean isAndroid11() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.R;
    }

    public static boolean isHonor() {
        return hasRomType("HONOR");
    }

    public static boolean isOppoA77Android7() {
        return RomUtils.isColorOs() && TextUtils.equals(Build.MODEL, "OPPO A77") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isHonorMaa() {
        if (RomUtils.isEmuiOrHonor()) {
            String model = Build.MODEL;
            return "MAA-AN00".equalsIgnoreCase(model) ||
                    "MAA-AN10".equalsIgnoreCase(model);
        }
        return false;
    }

    public static boolean isVivoV1932t() {
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Matches by model or by product name, and checks no firmware family.
        return RomUtils.isAndroidAbove10() && (TextUtils.equals(model, "V1932T") || TextUtils.equals(product, "PD2020"));
    }

    public static boolean isAndroidAbove10() {
        // SDK_INT above P means API 29 and later, Android 10 included.
        return android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    /**
     * Passes this app's package name as an extra on an explicit settings component and returns
     * ActivityUtils.isExportedActivityAvailable for that intent.
     */
    public static boolean isVivoSupportOverlay() {
        Intent intent = new Intent();
        intent.putExtra("packageName", DeviceInfo.getInstance().getPackageName());
        intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppDrawOverlaySettingsActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    /**
     * Either route counts. Both require isColorOs on API 29 or later.
     */
    public static boolean needsOppoAutoStart() {
        return needsOppoAppDetailStartup() || needsOppoPowerControl();
    }

    public static boolean needsVivoBgActivity() {
        String model = Build.MODEL;
        return RomUtils.isFuntouchOs() && TextUtils.equals(getRomVersion(), "3.2") && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 && StringUtils.isNonBlank(model) && model.startsWith("vivo X20") || (StringUtils.isNonBlank(model) && model.startsWith("vivo Y5")) || PrefsStore.getInstance().getBoolean("sp_vivo_i_house_keeper_bg_activity");

    }

    public static boolean isModelPfdm00() {
        return RomUtils.isColorOs() && "PFDM00".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isModelPchm10() {
        return RomUtils.isColorOs() && "PCHM10".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isModelPegm00() {
        return RomUtils.isColorOs() && "PEGM00".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isModelPfem10() {
        return RomUtils.isColorOs() && "PFEM10".equalsIgnoreCase(Build.MODEL);
    }

    /**
     * Only EMUI/HONOR devices are probed. The static getOsBrand is invoked reflectively, where the
     * receiver argument is ignored, and the result is lower-cased. A missing class, a missing
     * method or a null result throws and is swallowed, which leaves osBrand null and
     * harmonyVersion unchanged.
     */
    private static void loadOsBrand() {
        try {
            if (isEmuiOrHonor()) {
                Class classType = Class.forName("com.huawei.system.BuildEx");
                Method method = classType.getMethod("getOsBrand");
                osBrand = ((String) method.invoke(classType)).toLowerCase();
                if (StringUtils.isValidString(osBrand)) {
                    // The platform version is read only after a valid brand has been stored.
                    String harmonyOsVersion = RomUtils.readSystemProperty("hw_sc.build.platform.version");
                    if (StringUtils.isValidString(harmonyOsVersion)) {
                        harmonyVersion = "[" + harmonyOsVersion + "]";
                    }

                }
            }
        } catch (Throwable e) {
            // not a Huawei build with BuildEx; ignored
        }
    }

    public static boolean isColorOsV521() {
        return RomUtils.isColorOs() && TextUtils.equals(RomUtils.getRomVersion(), "V5.2.1");
    }

    public static boolean isHarmonyOs4() {
        // isHarmonyOs runs first and triggers loadOsBrand, and that call is what fills
        // harmonyVersion before it is examined here.
        return isHarmonyOs() && StringUtils.isNonBlank(harmonyVersion) && harmonyVersion.contains("4.0.0");
    }

    public static boolean isLegacyBackgroundDeviceModel() {
        // A plain model list matched case-insensitively, with no firmware or SDK check.
        String model = Build.MODEL;
        if (StringUtils.isNonBlank(model) && (model.equalsIgnoreCase("OPPO R9s") || model.equalsIgnoreCase("OPPO R11t")
                || model.equalsIgnoreCase("OPPO A59s") || model.equalsIgnoreCase("OPPO A57") || model.equalsIgnoreCase("R7Plusm")
                || model.equalsIgnoreCase("vivo Y67A") || model.equalsIgnoreCase("vivo X6A") || model.equalsIgnoreCase("vivo X7")
                || model.equalsIgnoreCase("vivo X9") || model.equalsIgnoreCase("VTR-AL00") || model.equalsIgnoreCase("MLA-AL10")
                || model.equalsIgnoreCase("Redmi 4") || model.equalsIgnoreCase("MI 5")
        )) {
            return true;
        }
        return false;
    }

    public static boolean isModelM2006C3LC() {
        return "M2006C3LC".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isColorOsAndroid7To8() {
        // Strictly between M and P, so API 24–27.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.P && RomUtils.isColorOs();
    }

    public static boolean hasVivoOverlayConfig() {
        // The isVivoX20A case applies without the stored flag; it performs its own isFuntouchOs
        // check.
        return (RomUtils.isFuntouchOs() && PrefsStore.getInstance().getBoolean("sp_vivo_alert_window_overlay")) || RomUtils.isVivoX20A();
    }

    @SuppressWarnings({"BooleanMethodIsAlwaysInverted", "SameReturnValue"})
    public static boolean isUnsupportedPlatform() {
        // Fixed false.
        return false;
    }

    public static boolean needsVivoHouseKeeperStartup() {
        String model = Build.MODEL;
        // Skipped when isIqooSecureRangeB holds. Otherwise true in these cases: API 26–27 with
        // version "9.0" and a model not starting "V1" or "vivo Y71"; API 26–27 with version "4.0"
        // and a Y71 or Y8 model; API 28+ with a model that starts "V1" and ends "T", or "vivo
        // 1725"; isVivo1919; a vivo 1716 on API 26–27; or the stored start-up flag.
        if (RomUtils.isFuntouchOs() && !RomUtils.isIqooSecureRangeB()) {
            int sdk = Build.VERSION.SDK_INT;
            if ((sdk >= Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.P
                    && ((TextUtils.equals(getRomVersion(), "9.0") && StringUtils.isNonBlank(model) && !model.startsWith("V1") && !model.startsWith("vivo Y71"))
                    || (TextUtils.equals(getRomVersion(), "4.0") && StringUtils.isNonBlank(model) && (model.startsWith("vivo Y71") || model.startsWith("vivo Y8"))))
            )
                    || (sdk >= Build.VERSION_CODES.P && StringUtils.isNonBlank(model) && ((model.startsWith("V1") && model.endsWith("T")) || TextUtils.equals(model, "vivo 1725")))
                    || RomUtils.isVivo1919()
                    || (TextUtils.equals(model, "vivo 1716") && sdk >= Build.VERSION_CODES.O && sdk < Build.VERSION_CODES.P)
                    || PrefsStore.getInstance().getBoolean("sp_vivo_i_house_keeper_start_up")) {
                return true;
            }
        }
        // Reached when no case above matched. isVivoV1932t checks no firmware family, so this can
        // return true on a device that is not isFuntouchOs.
        return RomUtils.isVivoV1932t();
    }

    public static boolean needsBackgroundStartSettings() {
        if (RomUtils.isFuntouchOs()) {
            String model = Build.MODEL;
            if ((TextUtils.equals(model, "vivo Xplay6") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
                    || (TextUtils.equals(model, "vivo 1716") && TextUtils.equals(getRomVersion(), "4.0"))
                    || (TextUtils.equals(model, "vivo 1725") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    || (TextUtils.equals(model, "vivo 1919") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            )
                return true;
            if (TextUtils.equals(model, "vivo X7Plus") && Build.VERSION.SDK_INT >= 24 && Build.VERSION.SDK_INT <= 25)
                return true;
            if (TextUtils.equals(model, "vivo 2005") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return true;
            }
        }
        //noinspection RedundantIfStatement
        if (isVivoXplay6Android8()
                || isVivoX20A()) {
            return true;
        }

        return false;
    }

    public static boolean hasAccessibilityGiveUp() {
        return (RomUtils.isEmuiOrHonor() || RomUtils.isColorOs()) && PrefsStore.getInstance().getBoolean("sp_give_up_accessibility");
    }

    public static boolean isIqooSecureOld() {
        // A missing package gives -1 and so counts as old. For example, version code 500499 is old
        // and 500500 is not.
        return getPackageVersionCode("com.iqoo.secure") < 500500;
    }

    public static boolean isOtherRomOrHarmony12() {
        // Any device that is not EMUI/HONOR passes. EMUI/HONOR passes only when
        // RingHelper.isFromFeedChannel is true and the device is isHarmonyOs, isMagicOs or passes
        // the "12.0.0" check.
        return !isEmuiOrHonor() || (RingHelper.isFromFeedChannel() && (RomUtils.isHarmonyOs() || RomUtils.isMagicOs() || StringUtils.isVersionAtLeast("12.0.0")));
    }

    public static boolean isModel22041211AC() {
        return "22041211AC".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isFuntouchOs25() {
        return RomUtils.isFuntouchOs() && StringUtils.isVersionInRange("2.5", "2.6");
    }

    public static boolean isOldFuntouchOs() {
        // Groups as (Lollipop or lower and the "3.0"–"3.1" range) or the "2.5"–"2.6" range, and
        // both need isFuntouchOs.
        return RomUtils.isFuntouchOs() && (RomUtils.isLollipopOrLower() && StringUtils.isVersionInRange("3.0", "3.1") || StringUtils.isVersionInRange("2.5", "2.6"));
    }

    public static boolean needsOppoPowerControl() {
        // Either power-control activity being available is enough. The last clause excludes only
        // model PCKM00 together with version "V7.0" (a raw "V7" is normalized to that). A PCKM00
        // on another version, or another model on "V7.0", still passes.
        return RomUtils.isColorOs() && RomUtils.isAndroidAbove10() && (ActivityUtils.isComponentAvailable("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerControlActivity") || ActivityUtils.isComponentAvailable("com.oplus.battery", "com.oplus.powermanager.fuelgaue.PowerControlActivity")) && (!TextUtils.equals(Build.MODEL, "PCKM00") || !TextUtils.equals(RomUtils.getRomVersion(), "V7.0"));
    }

    public static boolean openPrivacyPermissionPage() {
        Intent powerControlIntent = new Intent();
        powerControlIntent.putExtra("packageName", DeviceInfo.getInstance().getPackageName());
        // Builds an explicit safe-center component and returns only ActivityUtils' availability
        // result for it.
        powerControlIntent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.privacypermissionsentry.PermissionTopActivity"));
        return ActivityUtils.isExportedActivityAvailable(powerControlIntent);
    }

    public static boolean openPurviewTabPage() {
        Intent intent = new Intent();
        intent.setAction("com.iqoo.secure.PERMISSION_MANAGER");
        // The intent has both an action and an explicit class, and the explicit class picks the
        // target.
        intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    // Detects the ROM once, caching its type and version.
    public static boolean hasRomType(String type) {
        // Returns from the cache once detection has run. romVersion is written only below, so
        // later calls read no properties.
        if (romType != null) {
            return romType.equals(type);
        }
        // A non-blank value here marks the ColorOS family. If it is blank, the second property is
        // read through reflection instead of getprop.
        romVersion = readSystemProperty("ro.build.version.opporom");
        if (StringUtils.isBlank(romVersion)) {
            romVersion = getSystemPropertyReflect("ro.build.version.oplusrom");
        }
        String brand = Build.BRAND;
        // The brand match alone is also enough, even when both version properties are blank.
        if (StringUtils.isNonBlank(romVersion)
                || (StringUtils.isNonBlank(brand) && TextUtils.equals(brand.toLowerCase(), "oppo"))) {
            romType = "COLOROS";
            // Examples: "V3.0.1" becomes "V3.0" and "V7" becomes "V7.0". A blank or "unknown"
            // value on API 30+ becomes "V11"; on older APIs a blank value is kept as read.
            if (romVersion != null && romVersion.startsWith("V3.0")) {
                romVersion = "V3.0";
            }
            if (romVersion != null && romVersion.equalsIgnoreCase("V7")) {
                romVersion = "V7.0";
            } else if ((StringUtils.isBlank(romVersion) || TextUtils.equals(romVersion, "unknown"))
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                romVersion = "V11";
            }
            return romType.equals(type);
        }
        romVersion = readSystemProperty("ro.build.version.emui");
        if (StringUtils.isNonBlank(romVersion)) {
            // The raw value is logged before the prefix is stripped. For example, "EmotionUI_10"
            // becomes "10" and then "10.0.0", while "EmotionUI_9.1.0" becomes "9.1.0".
            LogUtils.logLocated("devlog", romVersion);
            romVersion = romVersion.replace("EmotionUI_", "");
            if (romVersion.equalsIgnoreCase("10")) {
                romVersion = "10.0.0";
            }
            return (romType = "EMUI").equals(type);
        }
        romVersion = readSystemProperty("ro.vivo.os.version");
        if (StringUtils.isNonBlank(romVersion)) {
            // A bare "9" is widened to "9.0" so model checks that compare against "9.0" match it.
            if (romVersion.equalsIgnoreCase("9")) {
                romVersion = "9.0";
            }
            return (romType = "FUNTOUCHOS").equals(type);
        }
        romVersion = readSystemProperty("ro.miui.ui.version.name");
        if (StringUtils.isNonBlank(romVersion)) {
            return (romType = "MIUI").equals(type);
        }
        // When no property matched, the version becomes "unknown" and the type is the upper-cased
        // manufacturer. This is the only path that can produce "HONOR", and isColorOs relies on
        // the "unknown" marker.
        romVersion = "unknown";
        //noinspection ConstantConditions
        romType = Build.MANUFACTURER.toUpperCase();
        return romType.equals(type);
    }

    public static boolean isColorOs() {
        // The hasRomType call on the left runs detection first, so the right side sees a filled
        // romVersion. Any unrecognized device on API 30+ is treated as ColorOS unless its type is
        // "HONOR".
        return hasRomType("COLOROS") || (TextUtils.equals(romVersion, "unknown") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !RomUtils.hasRomType("HONOR"));
    }

    public static boolean openScreenLockControl() {
        Intent intent = new Intent();
        // unflattenFromString expands the leading "." in the class part with the package, so this
        // names com.vivo.permissionmanager.activity.ScreenLockedActionControlActivity.
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.ScreenLockedActionControlActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    public static boolean isModel21091116AC() {
        return "21091116AC".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isEmui91() {
        return isEmuiOrHonor() && StringUtils.isVersionAtLeast("9.1.0");
    }

    public static boolean openFloatWindowManager() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.FloatWindowManagerActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    public static boolean isFuntouchOrMiui() {
        return RomUtils.isFuntouchOs() ||
                RomUtils.isMiuiRom();
    }

    public static boolean isNotEmuiOrHarmony12() {
        // Same expression as isOtherRomOrHarmony12; changing one without the other makes them give
        // different answers.
        return !isEmuiOrHonor() || (RingHelper.isFromFeedChannel() && (RomUtils.isHarmonyOs() || RomUtils.isMagicOs() || StringUtils.isVersionAtLeast("12.0.0")));
    }

    public static boolean isOriginOs() {
        boolean originOs = false;
        if (RomUtils.isFuntouchOs()) {
            // Reads a second property and looks for "originos" in any letter case.
            String displayId = readSystemProperty("ro.vivo.os.build.display.id");
            if (StringUtils.isNonBlank(displayId) && displayId.toLowerCase().contains("originos")) {
                originOs = true;
            }
        }
        return originOs;
    }

    public static boolean isAndroid9() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.P;
    }

    public static boolean isAndroid10() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid10Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean isAndroidNougatOrNewer() {
        if (isAndroid7Plus()) {
            return true;
        }
        return false;
    }

    public static boolean isAndroid7Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isAndroid7() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isAndroid11Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid6() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }

    public static boolean isBelowAndroid11() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.R;
    }

    public static boolean isBelowAndroid8() {
        // Compares against O_MR1, so API 26 counts as below and API 27 does not.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1;
    }

    public static boolean isAndroid8To9() {
        // API 26–28.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }

    public static boolean isAndroid6OrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }

    public static boolean isAndroid9OrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.P;
    }

    public static boolean isLollipopOrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1;
    }

    public static String getRomVersion() {
        if (romVersion == null) {
            // Called only to fill the cache; the boolean it returns is ignored.
            hasRomType("");
        }
        return romVersion;
    }

    public static String getRomType() {
        if (romType == null) {
            hasRomType("");
        }
        return romType;
    }

    public static boolean isAndroid12OrNewer() {
        // True in any of three cases: API 31+, a version string that parses as a number of at
        // least 12, or model V2054A.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || isRomVersionAtLeast12() || TextUtils.equals(Build.MODEL, "V2054A");
    }

    private static boolean isRomVersionAtLeast12() {
        try {
            // Only plain numeric versions parse. "12" and "13.0" pass, while "10.0.0", "V12" and a
            // null version throw and return false.
            return Float.parseFloat(getRomVersion()) >= 12F;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean isVivoX20A() {
        if (RomUtils.isFuntouchOs()) {
            String model = Build.MODEL;
            // Needs version "3.2", and the model test accepts any name ending in "X20A".
            return (TextUtils.equals(model, "vivo X20A") || model.endsWith("X20A")) && TextUtils.equals(getRomVersion(), "3.2");
        }
        return false;
    }

    public static boolean needsOppoAppDetailStartup() {
        boolean bom = RomUtils.isColorOs() && RomUtils.isAndroidAbove10();
        if (!bom) {
            return false;
        }
        String model = Build.MODEL;
        // After the isColorOs and API 29+ gate, true for the stored no-start-up flag, for models
        // PCLM10, PCHM10 or PCHM30, or for PCCM00/PCKM00 when the "V7.1" check passes.
        if (PrefsStore.getInstance().getBoolean("sp_oppo_70_appdetail_no_start_up") ||
                TextUtils.equals(model, "PCLM10") ||
                TextUtils.equals(model, "PCHM10") ||
                TextUtils.equals(model, "PCHM30") ||
                ((TextUtils.equals(model, "PCCM00") || TextUtils.equals(model, "PCKM00")) && StringUtils.isVersionAtLeast("V7.1"))
        ) {
            return true;
        }
        return false;
    }

    public static boolean isVivoX7() {
        String model = Build.MODEL;
        return RomUtils.isFuntouchOs() && StringUtils.isNonBlank(model) && model.equals("vivo X7");
    }

    public static boolean isFuntouchOs() {
        return hasRomType("FUNTOUCHOS");
    }

    public static boolean isMiuiRom() {
        return hasRomType("MIUI");
    }

    public static boolean isEmui4To10() {
        // Same test as isEmuiBetween4And10.
        return isEmuiOrHonor() && StringUtils.isVersionAtLeast("4.0.0") && StringUtils.isBelowCurrentVersion("10.0.0");
    }

    public static boolean isEmuiBetween4And10() {
        return isEmuiOrHonor() && StringUtils.isVersionAtLeast("4.0.0") && StringUtils.isBelowCurrentVersion("10.0.0");
    }

    public static boolean isAndroid9Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isAndroid12Plus() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isFuntouchAndroid11Plus() {
        return RomUtils.isFuntouchOs() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean isAndroid13Plus() {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isAndroid14Plus() {
        return Build.VERSION.SDK_INT >= 34;
    }

    public static boolean isVivoV3M() {
        String model = Build.MODEL;
        return RomUtils.isFuntouchOs() && StringUtils.isNonBlank(model) && model.contains("V3M");
    }

    public static boolean openOverlayPermissionIfNeeded() {
        // The settings overlay screen is probed only in these cases: range A with API 23 or model
        // vivo X9, range C, or isVivoX20A. In every other case the result is false without
        // probing.
        if ((RomUtils.isIqooSecureRangeA() && (Build.VERSION.SDK_INT == Build.VERSION_CODES.M || TextUtils.equals(Build.MODEL, "vivo X9"))) ||
                RomUtils.isIqooSecureRangeC() || RomUtils.isVivoX20A()) {

            Intent intent = new Intent();
            intent.putExtra("packageName", DeviceInfo.getInstance().getPackageName());
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AppDrawOverlaySettingsActivity"));
            return ActivityUtils.isExportedActivityAvailable(intent);

        }
        return false;
    }

    public static boolean isIqooSecureRangeA() {
        int packageVersion = getPackageVersionCode("com.iqoo.secure");
        // Accepts the windows 400000–419999, 40000–41999, 4000–4199 and 400–419. A code of exactly
        // 0 counts only with isVivoX9, and a missing package (-1) matches none of these.
        return ((packageVersion >= 400000 && packageVersion < 420000) ||
                (packageVersion >= 40000 && packageVersion < 42000) || (packageVersion >= 4000 && packageVersion < 4200)
                || (packageVersion >= 400 && packageVersion < 420) || (packageVersion == 0 && RomUtils.isVivoX9()));
    }

    public static boolean isIqooSecureRangeB() {
        int packageVersion = getPackageVersionCode("com.iqoo.secure");
        // Range A's windows plus anything range C accepts.
        return ((packageVersion >= 400000 && packageVersion < 420000) ||
                (packageVersion >= 40000 && packageVersion < 42000) || (packageVersion >= 4000 && packageVersion < 4200)
                || (packageVersion >= 400 && packageVersion < 420) ||
                RomUtils.isIqooSecureRangeC() || (packageVersion == 0 && RomUtils.isVivoX9()));
    }

    public static boolean isIqooSecureRangeC() {
        int packageVersion = getPackageVersionCode("com.iqoo.secure");
        // Accepts 330000–342999, 33000–34299, 3300–3429, 330–342 and 201–219, and only on API 23
        // or lower.
        return ((packageVersion >= 330000 && packageVersion < 343000) ||
                (packageVersion >= 33000 && packageVersion < 34300) ||
                (packageVersion >= 3300 && packageVersion < 3430) ||
                (packageVersion >= 330 && packageVersion < 343) ||
                (packageVersion > 200 && packageVersion < 220)) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }

    public static boolean isVivo1919() {
        return TextUtils.equals(Build.MODEL, "vivo 1919");
    }

    public static boolean isModelM2012K11AC() {
        return "M2012K11AC".equalsIgnoreCase(Build.MODEL);
    }

    public static boolean isVivoX9() {
        String model = Build.MODEL;
        return RomUtils.isFuntouchOs() && StringUtils.isNonBlank(model) && model.equals("vivo X9");
    }

    public static int getPermissionCheckInterval() {
        // Returns 20 for isColorOs on API 29+ and 40 otherwise.
        if (isColorOs() && isAndroidAbove10()) {
            return 20;
        }

        return 40;
    }

    /**
     * Reads a system property through the getprop command.
     */
    public static String readSystemProperty(String propName) {
        String ret = null;
        BufferedReader reader = null;
        Process p = null;
        try {
            // Starts one getprop process per call, with the property name appended to the command,
            // and keeps only the first output line.
            p = Runtime.getRuntime().exec("getprop " + propName);
            reader = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            // readLine returns null when the process prints nothing, and any exception also leaves
            // the result null.
            ret = reader.readLine();
            reader.close();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            // The subprocess is destroyed after the reader is closed, whether or not reading
            // succeeded.
            if (p != null) {
                p.destroy();
            }
        }
        return ret;
    }

    public static String getSystemPropertyReflect(String key) {
        try {
            // SystemProperties is hidden from the public SDK, so its static get(String) is reached
            // by reflection. A failure returns null instead of throwing.
            @SuppressLint("PrivateApi") Class<?> classType = Class.forName("android.os.SystemProperties");
            Method method = classType.getDeclaredMethod("get", String.class);
            return (String) method.invoke(classType, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean supportedAutostart() {
        Intent intent = new Intent();
        intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.BgStartUpManagerActivity"));
        return ActivityUtils.isExportedActivityAvailable(intent);
    }

    public static int getPackageVersionCode(String packageName) {
        try {
            // Only NameNotFoundException is caught; other exceptions reach the caller.
            PackageInfo packageInfo = GlobalApp.getAppContext().getPackageManager().
                    getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            LogUtils.logLocated("devlog", "I House Vercode:" + packageInfo.versionCode);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.logLocated("devlog", "I House Vercode:");
            e.printStackTrace();
        }
        // -1 marks a missing package. It lies outside ranges A to C and below the isIqooSecureOld
        // cutoff.
        return -1;
    }

    public static boolean openBgStartControl() {
        Intent powerControlIntent = new Intent();
        powerControlIntent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.StartBgActivityControlActivity"));
        return ActivityUtils.isExportedActivityAvailable(powerControlIntent);
    }

    public static boolean isOverlayCheckNeeded() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26+ this is true unless the device is isFuntouchOs or isColorOs on API 27
            // exactly. For example, isColorOs on 27 gives false and on 28 gives true. Below 26 the
            // result is false.
            return !(RomUtils.isFuntouchOs() || RomUtils.isColorOs())
                    || Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1;
        }
        return false;
    }

    public static boolean isModelPeem00() {
        return RomUtils.isColorOs() && "PEEM00".equalsIgnoreCase(Build.MODEL);
    }
}
