package log;

import android.util.Log;

/** Names of the android.util.Log priority levels. */
public final class LogLevel {

    private LogLevel() {
    }

    public static String levelName(int level) {
        switch (level) {
            case Log.VERBOSE: return "VERBOSE";
            case Log.DEBUG: return "DEBUG";
            case Log.INFO: return "INFO";
            case Log.WARN: return "WARN";
            case Log.ERROR: return "ERROR";
            case Log.ASSERT: return "ASSERT";
            default: return "UNKNOWN";
        }
    }
}
