package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/** String values in the app's preference file, opened through a context. */
public class SharedPrefs {

    private final SharedPreferences prefs;

    public SharedPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(app.util.PrefsStore.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
