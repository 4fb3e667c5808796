package debug;

import android.util.Log;

/** Debug log lines of the app, written to logcat under one tag unless another is given. */
public final class DebugLogger {

    public static final String TAG = "xiu";

    private DebugLogger() {
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void console(String msg) {
        System.out.println(msg);
    }

    public static void write(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void writeLog(String msg) {
        write(msg);
    }

    public static void writeWithTag(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
