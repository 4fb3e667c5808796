package app.util;

/** Another name callers use for the app's preference store. */
public final class PreferenceManager {

    private PreferenceManager() {
    }

    public static PrefsStore getInstance() {
        return PrefsStore.getInstance();
    }
}
