/*
 * Resolves device identifiers and the SIM carrier name for the rest of the app. getAndroidId and
 * getImei follow the same pattern: read a cached value from PrefsStore when it reports
 * initialized, or from SpUtils, return it if non-empty, and otherwise query the system and write
 * the result back to both stores, even when it is empty. The carrier lookup runs from
 * getSimOperator to getNetworkOperator, which calls isSimReady and getSubId. These reach
 * TelephonyManager and SubscriptionManager methods that take a slot or subscription index through
 * reflection, and fall back to the default SIM's operator name.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import app.permission.PermissionGuide;
import prefs.SpUtils;
import text.StringUtils;

import com.android.dmbz.xiu.app.GlobalApp;

import java.lang.reflect.Method;

@SuppressLint({"MissingPermission"})
public class DeviceIds {

    public static final String TAG = "g1";

    public static String getAndroidId() {
        String androidId = "";
        try {
            // PrefsStore is checked first and SpUtils only fills in when PrefsStore is
            // uninitialized or holds nothing, so a value saved in either store is found.
            if (PrefsStore.getInstance().isInitialized()) {
                androidId = PrefsStore.getInstance().getString("sp_android_id");
                if (TextUtils.isEmpty(androidId)) {
                    androidId = SpUtils.getString("sp_android_id");
                }
            } else {
                androidId = SpUtils.getString("sp_android_id");
            }
            if (StringUtils.isNotEmpty(androidId)) {
                LogUtils.logLocated("applog", "getImei...." + androidId);
                return androidId;
            }
            // Reached only when neither store has a non-empty cached id.
            androidId = Settings.System.getString(GlobalApp.getContext().getContentResolver(), "android_id");
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> getAndroidId", e);
        }
        // Runs after the try block, so a failure part-way still persists whatever androidId held,
        // usually the empty string. An empty cache is not returned on the next call, so that call
        // queries again.
        if (PrefsStore.getInstance().isInitialized()) {
            PrefsStore.getInstance().putString("sp_android_id", androidId);
        }
        SpUtils.putString("sp_android_id", androidId);
        return androidId;
    }

    public static String getImei() {
        String imei = "";
        try {
            if (PrefsStore.getInstance().isInitialized()) {
                imei = PrefsStore.getInstance().getString("sp_android_IMEI");
                if (TextUtils.isEmpty(imei)) {
                    imei = SpUtils.getString("sp_android_IMEI");
                }
            } else {
                imei = SpUtils.getString("sp_android_IMEI");
            }
            if (StringUtils.isNotEmpty(imei)) {
                LogUtils.logLocated("applog", "getAndroidId...." + imei);
                return imei;
            }

            Context context = GlobalApp.getContext();
            // Without READ_PHONE_STATE the IMEI stays empty. The empty value is still written
            // below, and the next call ignores it and retries, so the permission may be granted
            // later.
            if (PermissionGuide.hasAllPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE})) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm.getDeviceId();
            }
        } catch (Throwable e) {
            LogUtils.logException("applog", TAG + " -> getImei", e);
        }
        if (PrefsStore.getInstance().isInitialized()) {
            PrefsStore.getInstance().putString("sp_android_IMEI", imei);
        }
        SpUtils.putString("sp_android_IMEI", imei);
        return imei;
    }

    // Calls a TelephonyManager method taking an int argument by reflection
    public static Object invokeTelephonyMethod(Context context, String methodName, int subId) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // getMethod finds only a public method with exactly one int parameter, including
                // inherited ones. A missing name throws, is caught, and yields null.
                Class<?> telephonyClass = Class.forName(telephonyManager.getClass().getName());
                Method method = telephonyClass.getMethod(methodName, int.class);
                // The int argument is boxed for invoke, and a primitive return value comes back
                // boxed, for example an Integer for getSimState.
                Object result = method.invoke(telephonyManager, subId);
                return result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    // Returns the first SIM's network operator name, or the second slot's name when the first is
    // empty or matches no known carrier keyword. For example, "CMCC" matches none of the lowercase
    // keywords, so slot 1 is tried. If both slots give an empty name, the default SIM's
    // getSimOperatorName is used. Any failure returns the value reached so far, possibly null.
    public static String getSimOperator() {
        String operatorName = null;
        try {
            Context context = GlobalApp.getContext();
            // Per-slot lookup relies on subscription ids, which need API 22 or later. Older
            // devices only get the default SIM name.
            if (Build.VERSION.SDK_INT >= 22) {
                operatorName = getNetworkOperator(context, 0);
                if (StringUtils.isEmpty(operatorName) || isUnknownCarrier(operatorName)) {
                    // Slot 1's result replaces slot 0's even when slot 1 is empty; the empty check
                    // below then falls through to the default SIM name.
                    operatorName = getNetworkOperator(context, 1);
                }
                if (StringUtils.isEmpty(operatorName)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    operatorName = telephonyManager.getSimOperatorName();
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                operatorName = telephonyManager.getSimOperatorName();
            }
        } catch (Throwable e) {

        }
        return operatorName;
    }

    // Maps the slot to a subscription id and passes it to getNetworkOperatorName(int). The result
    // stays null when the slot has no ready SIM. If getSubId fails, its -1 is passed on unchanged.
    @RequiresApi(api = 22)
    public static String getNetworkOperator(Context context, int slotId) {
        String operator = null;
        if (isSimReady(context, slotId)) {
            int subId = getSubId(context, slotId);
            operator = (String) invokeTelephonyMethod(context, "getNetworkOperatorName", subId);
        }
        return operator;
    }

    // Passes index as the argument to getSimState(int) and parses the boxed result through
    // toString. Every state other than SIM_STATE_ABSENT and SIM_STATE_UNKNOWN counts as ready, so
    // a SIM that is locked or needs a PIN also counts.
    public static boolean isSimReady(Context context, int index) {
        boolean simReady = false;
        Object result = invokeTelephonyMethod(context, "getSimState", index);
        if (result != null) {
            int simState = Integer.parseInt(result.toString());
            if (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
                simReady = true;
            }
        }
        return simReady;
    }

    // Calls SubscriptionManager.getSubId(int) reflectively and returns the first id of the
    // returned int array. A missing method, a null manager or an empty array, which throws on
    // index 0 and is caught, all yield -1.
    @RequiresApi(api = 22)
    public static int getSubId(Context context, int index) {
        try {
            SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            if (subscriptionManager != null) {
                Class<?> subscriptionClass = Class.forName(subscriptionManager.getClass().getName());
                Method method = subscriptionClass.getMethod("getSubId", int.class);
                Object result = method.invoke(subscriptionManager, index);
                if (result != null) {
                    int[] subIds = (int[]) result;
                    return subIds[0];
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return -1;
    }

    // True only when the name contains none of the nine keywords, three for each carrier group.
    // Matching is case-sensitive and the name is not lowercased here, unlike in
    // DeviceInfo.getOperatorType. The caller's empty check runs first, so operatorName is never
    // empty here.
    private static boolean isUnknownCarrier(String operatorName) {
        return !operatorName.contains("移动") && !operatorName.contains("mobile") && !operatorName.contains("cm")
                && !operatorName.contains("联通") && !operatorName.contains("unicom") && !operatorName.contains("cu")
                && !operatorName.contains("电信") && !operatorName.contains("telecom") && !operatorName.contains("ct");
    }
}
