package util;

import app.util.LogUtils;

/** The LogUtils entry points under the name some callers use. */
public final class AppLog {

    private AppLog() {
    }

    public static void logLocated(String tag, String message) {
        LogUtils.logLocated(tag, message);
    }

    public static void logException(String tag, String message, Throwable t) {
        LogUtils.logException(tag, message, t);
    }
}
