package util;

import android.util.Log;

import app.util.LogUtils;

/** Info lines to logcat; logLocated adds the caller's file and line (LogUtils). */
public final class Logger {

    private Logger() {
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logLocated(String tag, String message) {
        LogUtils.logLocated(tag, message);
    }
}
