/*
 * Reads and writes string preferences through a new SharedPrefs built on the application context
 * for every call. Failures are logged, never thrown: reads fall back to the default, which is an
 * empty string for getString(key), and a failed write is dropped.
 */
package app.util;

import com.android.dmbz.xiu.app.GlobalApp;

import prefs.SharedPrefs;

public class SpHelper {

    public final static String TAG = "SpHelper";

    public static String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public static String getStringOrDefault(String key, String def) {
        try {
            SharedPrefs prefs = new SharedPrefs(GlobalApp.getAppContext());
            def = prefs.getString(key, def);
        } catch (Throwable t) {
            LogUtils.logException("neil", TAG + " -> getString", t);
        }
        return def;
    }

    public static void putString(String key, String value) {
        try {
            SharedPrefs prefs = new SharedPrefs(GlobalApp.getAppContext());
            prefs.putString(key, value);
        } catch (Throwable t) {
            LogUtils.logException("neil", TAG + " -> putString", t);
        }
    }
}
