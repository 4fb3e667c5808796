package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.dmbz.xiu.app.GlobalApp;
import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * The app's key/value store: one SharedPreferences file, objects kept as JSON.
 * init(ctx) is called at start; before that the application context is used when there is one.
 */
public class PrefsStore {

    public static final String PREFS_NAME = "app_prefs";
    private static volatile PrefsStore instance;
    private static final Gson GSON = new Gson();
    private SharedPreferences prefs;

    private PrefsStore() {
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        if (context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public boolean isInitialized() {
        return sp() != null;
    }

    private SharedPreferences sp() {
        if (prefs == null && GlobalApp.getAppContext() != null) {
            init(GlobalApp.getAppContext());
        }
        return prefs;
    }

    private SharedPreferences.Editor edit() {
        SharedPreferences sp = sp();
        return sp == null ? null : sp.edit();
    }

    public boolean contains(String key) {
        SharedPreferences sp = sp();
        return sp != null && sp.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putBoolean(key, value).apply();
    }

    public void set(String key, boolean value) {
        putBoolean(key, value);
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBoolean(String key, boolean def) {
        return getBooleanOrDefault(key, def);
    }

    public boolean getBooleanOrDefault(String key, boolean def) {
        SharedPreferences sp = sp();
        try {
            return sp == null ? def : sp.getBoolean(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public boolean isTrue(String key) {
        return getBoolean(key);
    }

    public boolean getFlag(String key) {
        return getBoolean(key);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putString(key, value).apply();
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getString(String key, String def) {
        return getStringOrDefault(key, def);
    }

    public String getStringOrDefault(String key, String def) {
        SharedPreferences sp = sp();
        try {
            return sp == null ? def : sp.getString(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putInt(key, value).apply();
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    public int getInt(String key, int def) {
        return getIntOrDefault(key, def);
    }

    public int getIntOrDefault(String key, int def) {
        SharedPreferences sp = sp();
        try {
            return sp == null ? def : sp.getInt(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0L);
    }

    public long getLongOrDefault(String key, long def) {
        SharedPreferences sp = sp();
        try {
            return sp == null ? def : sp.getLong(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    /** Stores a number as a float (read back with getFloat). */
    public void putNumber(String key, Number value) {
        SharedPreferences.Editor e = edit();
        if (e != null && value != null) e.putFloat(key, value.floatValue()).apply();
    }

    public void putFloat(String key, float value) {
        putNumber(key, value);
    }

    public float getFloat(String key, float def) {
        SharedPreferences sp = sp();
        try {
            return sp == null ? def : sp.getFloat(key, def);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public void putObject(String key, Object value) {
        putString(key, value == null ? null : GSON.toJson(value));
    }

    public <T> T getObject(String key, Class<T> clazz) {
        return getObject(key, (Type) clazz);
    }

    public <T> T getObject(String key, Type type) {
        String json = getStringOrDefault(key, null);
        if (json == null || json.isEmpty()) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(String key) {
        SharedPreferences.Editor e = edit();
        if (e != null) e.remove(key).apply();
    }

    /** Drops the per-day counters stored under keys that end with the given date. */
    public void removeDailyRecord(String date) {
        SharedPreferences sp = sp();
        if (sp == null || date == null) return;
        SharedPreferences.Editor e = sp.edit();
        for (String key : sp.getAll().keySet()) {
            if (key.endsWith(date)) e.remove(key);
        }
        e.apply();
    }
}
