package prefs;

import java.util.ArrayList;
import java.util.List;

import app.util.PrefsStore;

/** Static shortcuts onto the app's preference store (PrefsStore). */
public class SpUtils {

    private static PrefsStore store() {
        return PrefsStore.getInstance();
    }

    public static boolean contains(String key) {
        return store().contains(key);
    }

    public static boolean getBoolean(String key) {
        return store().getBoolean(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        return store().getBooleanOrDefault(key, def);
    }

    public static boolean getBooleanOrDefault(String key, boolean def) {
        return store().getBooleanOrDefault(key, def);
    }

    /** A feature flag: on unless it was switched off. */
    public static boolean isEnabled(String key) {
        return store().getBooleanOrDefault(key, true);
    }

    public static void putBoolean(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static void put(String key, boolean value) {
        store().putBoolean(key, value);
    }

    public static int getInt(String key) {
        return store().getInt(key);
    }

    public static int getInt(String key, int def) {
        return store().getIntOrDefault(key, def);
    }

    public static void putInt(String key, int value) {
        store().putInt(key, value);
    }

    public static long getLong(String key, long def) {
        return store().getLongOrDefault(key, def);
    }

    public static void putLong(String key, long value) {
        store().putLong(key, value);
    }

    public static String getString(String key) {
        return store().getString(key);
    }

    public static String getString(String key, String def) {
        return store().getStringOrDefault(key, def);
    }

    public static void putString(String key, String value) {
        store().putString(key, value);
    }

    public static void putStringList(String key, List<String> list) {
        store().putObject(key, list);
    }

    public static void putList(String key, List<String> list) {
        putStringList(key, list);
    }

    public static ArrayList<String> getStringList(String key) {
        ArrayList<String> list = store().getObject(key, new com.google.gson.reflect.TypeToken<ArrayList<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public static ArrayList<String> getList(String key) {
        return getStringList(key);
    }
}
