/*
 * Eagerly created singleton that gathers app metadata, device identifiers, carrier type, and
 * first-use and membership flags, mostly backed by two key-value stores. Reads usually try
 * PrefsStore when it reports initialized and fall back to SpUtils. Derived identifiers are written
 * back so later calls return the same value: getImei and loadUdid fall back through DeviceIds, the
 * stored OAID and getUuid. Metadata fields are filled lazily by initBaseInfo on the first getter
 * call. init must run before initOaid, because the OAID fallback in handleOaid passes the stored
 * context to UMConfigure.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads.AdConfigManager;
import app.apk.ApkUtils;
import callback.ResultCallback2;
import app.permission.RomUtils;
import prefs.SpUtils;

import com.android.dmbz.xiu.app.GlobalApp;
import com.android.dmbz.xiu.model.enums.EnumAdShowType;
import com.android.dmbz.xiu.utils.OaidHelper;
import com.nordedor.xiu.R;
import com.galmevio.client.domain.entity.User;
import com.galmevio.client.domain.enums.EnumOperatorType;
import com.umeng.commonsdk.UMConfigure;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DeviceInfo {

    private static final String TAG = "DeviceInfo";
    /**
     * Created when the class loads, so getInstance never returns null. context and appName stay
     * null until init is called.
     */
    private static DeviceInfo instance = new DeviceInfo();

    private Context context;
    private String version;
    private int versionCode;
    private String appName;
    private String uuid;
    private String packageName;
    private String udid;
    private String uid;
    private String appSign;

    /**
     * Reads key_verified and show_vip, but every path returns true, so callers such as
     * isNewUserPrivilegeShown always treat verification as passed.
     */
    public static boolean checkVerified() {//开启认证，判断认证
        boolean verified = PrefsStore.getInstance().getBooleanOrDefault("key_verified", true);
        if (!verified && PrefsStore.getInstance().getBooleanOrDefault("show_vip", true)) {
        }
        return true;
    }

    public static boolean isVip() {//会员或者临时会员
        long tempVipTime = PrefsStore.getInstance().getLongOrDefault("temp_vip_time", 0L);
        // A temporary VIP flag set at time T is valid for 30 * 60 * 1000 = 1,800,000 ms. At T+29
        // min this is true; at T+31 min it is false. A stored value of 0 means no temporary VIP
        // was ever granted.
        boolean tempVip = tempVipTime != 0 && System.currentTimeMillis() - tempVipTime < 30 * 60 * 1000;
        return tempVip || PrefsStore.getInstance().getBoolean("is_vip")
                || PrefsStore.getInstance().getBoolean("icshow_is_vip");
    }

    /**
     * Handles the UMConfigure fallback result. A non-blank OAID is persisted to SpUtils, and the
     * callback is invoked either way, even with a blank value, so the caller always gets exactly
     * one answer.
     */
    private static void notifyOaid(long t, ResultCallback2 cb, String oaid) {
        if (StringUtils.isNonBlank(oaid)) {
            long st = SystemClock.elapsedRealtime();
            LogUtils.logLocated("applog", TAG + " -> oaid: " + oaid + ", spent: " + ((st - t) / 1000) + "ms，友盟");
            SpUtils.putString("sp_oaid", oaid);
        }
        if (cb != null) cb.onResult(oaid);
    }

    /**
     * Handles the first OAID source. A non-blank value is saved and delivered directly; otherwise
     * the callback is passed on to the UMConfigure lookup, which relies on the context set by
     * init.
     */
    private void handleOaid(long t, ResultCallback2 cb, String oaid) {
        if (StringUtils.isNonBlank(oaid)) {
            long st = SystemClock.elapsedRealtime();
            LogUtils.logLocated("applog", TAG + " -> oaid: " + oaid + ", spent: " + ((st - t) / 1000) + "ms，移动安全联盟");
            SpUtils.putString("sp_oaid", oaid);
            if (cb != null) cb.onResult(oaid);
        } else {
            UMConfigure.getOaid(context, (oaid1) -> notifyOaid(t, cb, oaid1));
        }
    }

    /**
     * Opens the URL with any activity that handles ACTION_VIEW. It returns false instead of
     * throwing when no handler exists or the URI cannot be started.
     */
    public static boolean openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Opens the app's market details page, limited to marketPkg when one is given.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static boolean openMarket(Context context, String appPkg, String marketPkg) {
        String marketUrl = "market://details?id=" + appPkg;
        Uri uri = Uri.parse(marketUrl);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (StringUtils.isNonBlank(marketPkg))
            intent.setPackage(marketPkg);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            // If the chosen market app is missing or fails, the same market URL is retried through
            // openUrl without the package restriction.
            return openUrl(context, marketUrl);
        }
    }

    /**
     * Reports whether the new-user reward video counts as already shown. When the feature is off
     * it always counts as shown, so the prompt is suppressed. When it is on, it counts as shown
     * only if the stored time string starts with the string DateUtils.getTodayDate returns, so the
     * prompt can show again each new day.
     */
    public static boolean isNewUserPrivilegeShown() {
        boolean shown = false;
        boolean checkVerified = checkVerified();
        boolean isOpen = checkVerified && AdConfigManager.getInstance().isNewUserRewardVideoEnabled();
        // The key is the prefix joined to the enum constant's string form, which keeps a separate
        // record per ad show type.
        String key = "reward_has_shown_time" + EnumAdShowType.新用户特权弹窗激励视频;
        String shownTime = PrefsStore.getInstance().getString(key);
        if (isOpen) {
            String today = DateUtils.getTodayDate();
            if (StringUtils.isNonBlank(shownTime) && shownTime.startsWith(today)) shown = true;
        } else {
            shown = true;
        }
        return shown;
    }

    public static DeviceInfo getInstance() {
        return instance;
    }

    /**
     * Uses one free use and returns whether one was available. For example, a stored count of 3
     * becomes 2 and returns true; a count of 0 or less returns false and leaves the count
     * unchanged.
     */
    public static boolean useFreeCount() {
        // The class lock makes the read-decrement-write step atomic against other callers of this
        // method, though not against other writers of free_use_count.
        synchronized (DeviceInfo.class) {
            int freeCount = PrefsStore.getInstance().getInt("free_use_count");
            if (freeCount <= 0)
                return false;
            freeCount--;
            PrefsStore.getInstance().putInt("free_use_count", freeCount >= 0 ? freeCount : 0);
            return true;
        }
    }

    /**
     * Fills the metadata fields with fixed values and reads udid from SpUtils. Getters call it
     * whenever their field is blank or non-positive, so it may run several times.
     */
    private void initBaseInfo() {
        try {
            version = "1.0.00.013";
            versionCode = 1000013;
            packageName = "com.nordedor.xiu";
            appSign = AppPaths.getFileExtension("com.nordedor.xiu");
            udid = SpUtils.getString("udid");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the stored user has a positive operator type equal to EnumOperatorType.移动. A
     * missing user, a zero type or a read failure all give false; the SIM is not consulted.
     */
    public boolean isCmccOperator() {
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null && user.getOperator_type() > 0) {
                LogUtils.logLocated("applog", TAG + " -> user -> operatorType: " + user.getOperator_type());
                return user.getOperator_type() == EnumOperatorType.移动.getValue();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true on the first-seen day. The first-seen timestamp comes from PrefsStore, or from
     * SpUtils when PrefsStore is uninitialized or holds -1.
     */
    public boolean isOldUser(boolean save) {
        long firstInstallTime = -1;
        if (PrefsStore.getInstance().isInitialized()) {
            firstInstallTime = PrefsStore.getInstance().getLongOrDefault("is_old_user", -1L);
        }
        if (firstInstallTime == -1)
            firstInstallTime = SpUtils.getLong("is_old_user", -1L);
        if (firstInstallTime == -1) {
            firstInstallTime = System.currentTimeMillis();
            // With save false nothing is stored, so every such call still looks like the first
            // one. With save true the timestamp goes to only one store: PrefsStore if it is
            // initialized, otherwise SpUtils.
            if (save) {
                if (PrefsStore.getInstance().isInitialized())
                    PrefsStore.getInstance().putLong("is_old_user", firstInstallTime);
                else
                    SpUtils.putLong("is_old_user", firstInstallTime);
            }
            return true;
        }
        final Date date = new Date(firstInstallTime);
        Date now = new Date(System.currentTimeMillis());
        // Compares calendar days as yyyy-MM-dd strings. A timestamp from 23:59 and a check at
        // 00:01 fall on different days and give false.
        return TextUtils.equals(DateUtils.formatDate(date, "yyyy-MM-dd"), DateUtils.formatDate(now, "yyyy-MM-dd"));
    }

    /**
     * The first call stores tomorrow's date and returns false. Later calls are true only on that
     * stored day: saved on day D as D+1, true on D+1 and false on D+2 and after. The date is never
     * rewritten.
     */
    public boolean isSecondDate() {
        String secondDate = "";
        if (PrefsStore.getInstance().isInitialized()) {
            secondDate = PrefsStore.getInstance().getString("second_date");
        }
        if (StringUtils.isBlank(secondDate)) secondDate = SpUtils.getString("second_date");
        if (TextUtils.isEmpty(secondDate)) {
            Date now = new Date();
            GregorianCalendar gc = new GregorianCalendar();
            gc.setTime(now);
            gc.add(Calendar.DAY_OF_MONTH, 1);
            String tomorrow = DateUtils.formatDate(gc.getTime(), "yyyy-MM-dd");
            if (PrefsStore.getInstance().isInitialized())
                PrefsStore.getInstance().putString("second_date", tomorrow);
            else
                SpUtils.putString("second_date", tomorrow);
            return false;
        }
        final Date now = new Date();
        final String today = DateUtils.formatDate(now, "yyyy-MM-dd");
        return today.equals(secondDate);
    }

    /**
     * Compares today with the stored seven_date and then always overwrites it with today plus six
     * days. So the result is true only when the previous call was exactly six days earlier. For
     * example, a call on day D stores D+6, and a call on D+3 returns false and moves the target to
     * D+9.
     */
    public boolean isSevenDay() {
        String secondDate = null;
        if (PrefsStore.getInstance().isInitialized()) {
            secondDate = PrefsStore.getInstance().getString("seven_date");
        }
        final Date now = new Date();
        final String today = DateUtils.formatDate(now, "yyyy-MM-dd");
        // When PrefsStore is uninitialized, secondDate stays null, so the result is false and
        // nothing is stored.
        boolean ret = today.equals(secondDate);
        Date date = new Date();
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTime(date);
        gc.add(Calendar.DAY_OF_MONTH, 6);
        if (PrefsStore.getInstance().isInitialized()) {
            String tomorrow = DateUtils.formatDate(gc.getTime(), "yyyy-MM-dd");
            PrefsStore.getInstance().putString("seven_date", tomorrow);
        }
        return ret;
    }

    /**
     * The same id is saved under both the OAID and UDID keys, in PrefsStore when it is initialized
     * and otherwise in SpUtils only.
     */
    public void saveOaidAndUdid(String deviceId) {
        try {
            if (PrefsStore.getInstance().isInitialized()) {
                PrefsStore.getInstance().putString("sp_oaid", deviceId);
                PrefsStore.getInstance().putString("sp_udid", deviceId);
            } else {
                SpUtils.putString("sp_oaid", deviceId);//保存oaid
                SpUtils.putString("sp_udid", deviceId);//保存udid
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Updates the field and writes both stores, so getUid returns this value from the field or
     * from either store.
     */
    public void setUid(String uid) {
        this.uid = uid;
        PrefsStore.getInstance().putString("key_uid", this.uid);
        SpUtils.putString("key_uid", this.uid);
    }

    /**
     * Picks the ad id constant by exact, case-sensitive match on the channel string. An unmatched
     * channel such as "kuaishou_07", or a failure while reading it, falls through to the OPPO
     * default.
     */
    public String getAdId() {
        try {
            String channel = ApkUtils.getApkPath(GlobalApp.getContext());//channelId
            if ("oppo".equals(channel))
                return "AD_ID_OPPO";
            else if ("vivo".equals(channel))
                return "AD_ID_VIVO";
            else if ("kuaishou".equals(channel))
                return "AD_ID_KUAISHOU";
            else if ("honor".equals(channel))
                return "AD_ID_HONOR";
            else if ("xiaomi".equals(channel))
                return "AD_ID_XIAOMI";
            else if ("tencent".equals(channel))
                return "AD_ID_TENCENT";
            else if ("huawei".equals(channel))
                return "AD_ID_HUAWEI";
            else if ("douyin".equals(channel))
                return "AD_ID_DOUYIN";
            else if ("tencent_feed".equals(channel))
                return "AD_ID_TENCENT_FEED";
            else if ("kuaishou_02".equals(channel))
                return "AD_ID_KUAISHOU_02";
            else if ("kuaishou_03".equals(channel))
                return "AD_ID_KUAISHOU_03";
            else if ("kuaishou_04".equals(channel))
                return "AD_ID_KUAISHOU_04";
            else if ("kuaishou_05".equals(channel))
                return "AD_ID_KUAISHOU_05";
            else if ("kuaishou_06".equals(channel))
                return "AD_ID_KUAISHOU_06";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "AD_ID_OPPO"; //oppo 广告ID
    }

    /**
     * Uses the same channel-to-constant mapping and the same OPPO fallback as getAdId, but for app
     * keys; the two lists must be kept in step.
     */
    public String getAppKey() {
        try {
            String channel = ApkUtils.getApkPath(GlobalApp.getContext());//channelId
            if ("oppo".equals(channel))
                return "APP_KEY_OPPO";
            else if ("vivo".equals(channel))
                return "APP_KEY_VIVO";
            else if ("kuaishou".equals(channel))
                return "APP_KEY_KUAISHOU";
            else if ("honor".equals(channel))
                return "APP_KEY_HONOR";
            else if ("xiaomi".equals(channel))
                return "APP_KEY_XIAOMI";
            else if ("tencent".equals(channel))
                return "APP_KEY_TENCENT";
            else if ("huawei".equals(channel))
                return "APP_KEY_HUAWEI";
            else if ("douyin".equals(channel))
                return "APP_KEY_DOUYIN";
            else if ("tencent_feed".equals(channel))
                return "APP_KEY_TENCENT_FEED";
            else if ("kuaishou_02".equals(channel))
                return "APP_KEY_KUAISHOU_02";
            else if ("kuaishou_03".equals(channel))
                return "APP_KEY_KUAISHOU_03";
            else if ("kuaishou_04".equals(channel))
                return "APP_KEY_KUAISHOU_04";
            else if ("kuaishou_05".equals(channel))
                return "APP_KEY_KUAISHOU_05";
            else if ("kuaishou_06".equals(channel))
                return "APP_KEY_KUAISHOU_06";
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "APP_KEY_OPPO"; //oppo AppKey
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Lazily initializes metadata; versionName, packageName and appSign are all set together by
     * initBaseInfo.
     */
    public String getVersionName() {
        if (StringUtils.isBlank(version))
            initBaseInfo();
        return version;
    }

    /**
     * Returns a stable device id under sp_IMEI. It uses a cached value first; otherwise it tries
     * the IMEI, then the stored OAID on Android 9 and later or the Android id on earlier versions,
     * then the Android id, then a generated UUID. Whatever is chosen is saved, so later calls
     * return it from the cache.
     */
    public String getImei() {
        String imei = "";
        try {
            String cachedImei = "";
            if (PrefsStore.getInstance().isInitialized()) {
                cachedImei = PrefsStore.getInstance().getString("sp_IMEI");
                if (TextUtils.isEmpty(cachedImei)) {
                    cachedImei = SpUtils.getString("sp_IMEI");
                }
            } else {
                cachedImei = SpUtils.getString("sp_IMEI");
            }
            if (StringUtils.isNonBlank(cachedImei)) {
                LogUtils.logLocated("applog", "getDeviceIMEI1...." + cachedImei);
                return cachedImei;
            }
            imei = DeviceIds.getImei();
            if (StringUtils.isNonBlank(imei))
                SpUtils.putString("imei_ex", imei);
            if (TextUtils.isEmpty(imei)) {
                if (RomUtils.isAndroid9Plus()) {
                    if (PrefsStore.getInstance().isInitialized()) {
                        imei = PrefsStore.getInstance().getString("sp_oaid");
                    } else {
                        imei = SpUtils.getString("sp_oaid");
                    }
                } else {
                    imei = DeviceIds.getAndroidId();
                }
            }
            if (TextUtils.isEmpty(imei))
                imei = DeviceIds.getAndroidId();
            if (TextUtils.isEmpty(imei))
                imei = getUuid();
        } catch (Throwable e) {
            // Any exception skips the remaining fallbacks and uses the persistent UUID, so a
            // non-empty value is still cached.
            imei = getUuid();
        }
        if (PrefsStore.getInstance().isInitialized()) {
            PrefsStore.getInstance().putString("sp_IMEI", imei);
        }
        SpUtils.putString("sp_IMEI", imei);
        LogUtils.logLocated("applog", "getDeviceIMEI2...." + imei);
        return imei;
    }

    /**
     * Reuses a UUID from PrefsStore or SpUtils, or generates a random one. It then writes the
     * value to both stores, so either store alone can restore it later.
     */
    public String getUuid() {
        if (PrefsStore.getInstance().isInitialized()) {
            uuid = PrefsStore.getInstance().getStringOrDefault("key_uuid", "");
        }
        if (StringUtils.isBlank(uuid)) {
            uuid = SpUtils.getString("key_uuid");
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = StringUtils.randomUuid();
        }
        if (PrefsStore.getInstance().isInitialized())
            PrefsStore.getInstance().putString("key_uuid", uuid);
        SpUtils.putString("key_uuid", uuid);
        return uuid;
    }

    //用于收集手机的详细设备参数
    public String getDeviceInfo() {
        final String attr_MODEL = "手机型号: " + Build.MODEL;
        final String attr_RELEASE = "\n系统版本: " + Build.VERSION.RELEASE;
        final String attr_PRODUCT = "\n产品型号: " + Build.PRODUCT;
        final String attr_DISPLAY = "\n版本显示: " + Build.DISPLAY;
        final String attr_BRAND = "\n系统定制商: " + Build.BRAND;
        final String attr_DEVICE = "\n设备参数: " + Build.DEVICE;
        final String attr_CODENAME = "\n开发代号: " + Build.VERSION.CODENAME;
        final String attr_SDK_INT = "\nSDK版本号: " + Build.VERSION.SDK_INT;
        final String attr_CPU_ABI = "\nCPU类型: " + Build.CPU_ABI;
        final String attr_HARDWARE = "\n硬件类型: " + Build.HARDWARE;
        final String attr_HOST = "\n主机: " + Build.HOST;
        final String attr_ID = "\n生产ID: " + Build.ID;
        final String attr_MANUFACTURER = "\nROM制造商: " + Build.MANUFACTURER;
        final String attr_SCREEN = "\n分辨率: " + ScreenUtils.getMetricsWidth() + "x" + ScreenUtils.getMetricsHeight();
        final String attr_ROM = "\n定制系统名称: " + RomUtils.getRomType() + ", 版本号: " + RomUtils.getRomVersion();
        final String attr_APP = "\nAppVersion：" + getVersionName();


        // The lines join in this order; every label after the first starts with a newline, giving
        // one attribute per line. getVersionName may trigger initBaseInfo.
        return attr_MODEL + attr_RELEASE + attr_PRODUCT + attr_DISPLAY + attr_BRAND + attr_DEVICE + attr_CODENAME
                + attr_SDK_INT + attr_CPU_ABI + attr_HARDWARE + attr_HOST + attr_ID + attr_MANUFACTURER
                + attr_SCREEN + attr_ROM + attr_APP;
    }

    //获取手机厂商
    public String getBrandName() {
        // ROM checks run in order and the first match wins, so a device matching several checks
        // gets the earliest name. Other devices use the uppercased Build.BRAND, or UNKNOWN when it
        // is blank.
        String brandName = "UNKNOWN";
        if (RomUtils.needsHuaweiPermission()) {
            brandName = "HUAWEI";
        } else if (RomUtils.isColorOs()) {
            brandName = "OPPO";
        } else if (RomUtils.isFuntouchOs()) {
            brandName = "VIVO";
        } else if (RomUtils.isMiuiRom()) {
            brandName = "XIAOMI";
        } else {
            final String brand = Build.BRAND;
            if (StringUtils.isNonBlank(brand)) {
                brandName = brand.toUpperCase();
            }
        }
        return brandName;
    }


    /**
     * Tries, in order, the mobile key in PrefsStore, then in SpUtils, then temp_mobile, then the
     * stored user's number. The last two need PrefsStore initialized. A failure returns whatever
     * was found before it.
     */
    public String getMobile() {
        String mobile = "";
        try {
            if (PrefsStore.getInstance().isInitialized()) {
                mobile = PrefsStore.getInstance().getString("mobile");
            }
            if (StringUtils.isBlank(mobile))
                mobile = SpUtils.getString("mobile");
            if (StringUtils.isBlank(mobile) && PrefsStore.getInstance().isInitialized()) {
                mobile = PrefsStore.getInstance().getString("temp_mobile");
            }
            if (StringUtils.isBlank(mobile) && PrefsStore.getInstance().isInitialized()) {
                User user = PrefsStore.getInstance().getObject("user", User.class);
                if (user != null) mobile = user.getMobile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return mobile;
    }

    /**
     * A positive operator type on the stored user wins. Otherwise the SIM operator name is
     * lowercased and matched against keyword groups in a fixed order, for example "china unicom"
     * maps to the second group. No match or a blank name leaves 0.
     */
    public int getOperatorType() {
        int opType = 0;
        try {
            User user = PrefsStore.getInstance().getObject("user", User.class);
            if (user != null && user.getOperator_type() > 0) {
                LogUtils.logLocated("applog", TAG + " -> user -> operatorType: " + user.getOperator_type());
                return user.getOperator_type();
            } else {
                String operatorName = DeviceIds.getSimOperator();
                if (StringUtils.isNonBlank(operatorName)) {
                    operatorName = operatorName.toLowerCase();
                    // The first group is checked first, so a name containing "cm" anywhere is
                    // classified there even if it also has another group's keyword.
                    if (operatorName.contains("移动") || operatorName.contains("mobile") || operatorName.contains("cm")) {
                        opType = EnumOperatorType.移动.getValue();
                    } else if (operatorName.contains("联通") || operatorName.contains("unicom") || operatorName.contains("cu")) {
                        opType = EnumOperatorType.联通.getValue();
                    } else if (operatorName.contains("电信") || operatorName.contains("telecom") || operatorName.contains("ct")) {
                        opType = EnumOperatorType.电信.getValue();
                    }
                }
                LogUtils.logLocated("applog", TAG + " -> operatorName: " + operatorName + ", operatorType: " + opType);
            }
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> getOperatorType", e);
        }
        return opType;
    }

    public String getPackageName() {
        if (StringUtils.isBlank(packageName)) {
            initBaseInfo();
        }
        return packageName;
    }

    public String getAppSign() {
        if (StringUtils.isBlank(appSign)) {
            initBaseInfo();
        }
        return appSign;
    }

    public int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Returns a stable UDID under sp_udid. It uses a cached value first, then the Android id, then
     * the persistent UUID, and saves the result to both stores. It is separate from the udid field
     * and the udid key read by getUdid.
     */
    public String loadUdid() {
        String udid = "";
        try {
            String candidate = "";
            if (PrefsStore.getInstance().isInitialized()) {
                candidate = PrefsStore.getInstance().getString("sp_udid");
                if (TextUtils.isEmpty(candidate)) {
                    candidate = SpUtils.getString("sp_udid");
                }
            } else {
                candidate = SpUtils.getString("sp_udid");
            }
            if (StringUtils.isNonBlank(candidate)) {
                return candidate;
            }
            candidate = DeviceIds.getAndroidId();
            if (!StringUtils.isNonBlank(candidate)) {
                candidate = getUuid();
            }
            udid = candidate;
        } catch (Throwable e) {
            udid = getUuid();
        }
        if (PrefsStore.getInstance().isInitialized()) {
            PrefsStore.getInstance().putString("sp_udid", udid);
        }
        SpUtils.putString("sp_udid", udid);
        return udid;
    }

    /**
     * Returns the in-memory udid, or reloads it from the SpUtils udid key when blank. That key is
     * unrelated to the sp_udid key used by loadUdid.
     */
    public String getUdid() {
        if (StringUtils.isNonBlank(udid))
            return udid;
        udid = SpUtils.getString("udid");
        return udid;
    }

    /**
     * Loads the uid once from PrefsStore or SpUtils when the field is empty and does not write it
     * back. The field then serves later calls until setUid changes it.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            if (PrefsStore.getInstance().isInitialized()) {
                uid = PrefsStore.getInstance().getStringOrDefault("key_uid", null);
            }
            if (StringUtils.isBlank(uid))
                uid = SpUtils.getString("key_uid");
        }
        return uid;
    }

    public int getVersionCode() {
        if (versionCode <= 0) {
            initBaseInfo();
        }
        return versionCode;
    }

    /**
     * Must be called before initOaid, since the OAID fallback uses this context. A failure reading
     * the app name is logged, and context may still have been set.
     */
    public void init(Context context) {
        try {
            this.context = context;
            appName = context.getString(R.string.app_name);
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> init", e);
        }
    }

    public void initOaid(ResultCallback2<String> cb) {//初始化oaid
        long time = SystemClock.elapsedRealtime();//现在的时间
        LogUtils.logLocated("applog", TAG + " -> initOaid");
        // The result is delivered asynchronously through handleOaid. The elapsed-time start is
        // captured here so the log can show how long the lookup took.
        OaidHelper.getInstance().getDeviceIds(GlobalApp.getContext(), true, false, false,
                (oaid) -> handleOaid(time, cb, oaid)/*移动安全联盟回调监听*/);
    }

    /**
     * Returns the stored flag and then clears it, so at most the first call after the flag is set
     * sees true.
     */
    public boolean isFirstDownload() {
        boolean isFirstDownload = PrefsStore.getInstance().getBoolean("sp_is_first_download");
        PrefsStore.getInstance().putBoolean("sp_is_first_download", false);
        return isFirstDownload;
    }

}
