package debug;


/** Short debug and error log lines (see debug.DebugLogger). */
public final class CLog {

    private CLog() {
    }

    public static void d(String msg) {
        DebugLogger.log(msg);
    }

    public static void e(String msg) {
        DebugLogger.logError(DebugLogger.TAG, msg);
    }
}
