package analytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the app's named user-action events (event id plus a label) and writes each to logcat.
 * The counts can be read back with getCount.
 */
public final class AnalyticsTracker {

    private static final String TAG = "analytics";
    private static final Map<String, Integer> COUNTS = new LinkedHashMap<>();

    private AnalyticsTracker() {
    }

    public static void onEvent(String eventId, String label) {
        if (eventId == null) return;
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventId);
            COUNTS.put(eventId, n == null ? 1 : n + 1);
        }
        Log.i(TAG, eventId + " " + label);
    }

    public static void track(String eventId, String label) {
        onEvent(eventId, label);
    }

    public static void trackEvent(String eventId, String label) {
        onEvent(eventId, label);
    }

    public static void logEvent(String eventId, String label) {
        onEvent(eventId, label);
    }

    public static int getCount(String eventId) {
        synchronized (COUNTS) {
            Integer n = COUNTS.get(eventId);
            return n == null ? 0 : n;
        }
    }
}
