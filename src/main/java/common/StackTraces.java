package common;

import android.util.Log;

/** The printed stack trace of a throwable. */
public final class StackTraces {

    private StackTraces() {
    }

    public static String getStackTrace(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
