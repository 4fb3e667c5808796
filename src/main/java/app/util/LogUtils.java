/*
 * Funnels every call into log, logException or logWarnException, whose bodies are empty, so
 * messages are built but written nowhere. logLocated appends the caller's location, such as
 * (Name.java:42).
 */
package app.util;

import java.util.Locale;

/**
 * 日志入口，当前输出方法均为空实现
 */
public final class LogUtils {

    private static String callerLocation() {
        // The fixed index 4 depends on call depth: callerLocation must be called directly from
        // logLocated, and any wrapper between them shifts the frame reported.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String filename = caller.getFileName();
        int lineNumber = caller.getLineNumber();
        return String.format(Locale.CHINA, "(%s:%d)", filename, lineNumber);
    }

    /** 打印 log 时插入文件名和行号 */
    public static void logLocated(String tag, String message) {
        log(tag, message + callerLocation(), null);
    }

    public static void log(String tag, String message, Throwable t) {
    }

    public static void logPlain(String tag, String message) {
        logException(tag, message, null);
    }

    public static void debug(String tag, String message) {
        logPlain(tag, message);
    }

    public static void logException(String tag, String message, Throwable t) {
    }

    public static void logWarn(String tag, String message) {
        logWarnException(tag, message, null);
    }

    public static void logWarnException(String tag, String message, Throwable t) {
    }
}
