/*
 * Turns a throwable's full stack trace into a string, and for traces longer than the limit
 * flattens line breaks and tabs to dashes and cuts them.
 */
package app.util;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionFormatter {
    private static final String tag = ExceptionFormatter.class.getSimpleName();

    public static String getStackTraceText(Throwable e, int length) {
        String exceptionMsg = "";
        try {
            StringWriter w = new StringWriter();
            PrintWriter writer = new PrintWriter(w);
            e.printStackTrace(writer);
            writer.close();
            exceptionMsg = w.toString();
            // Shorter traces come back unchanged with line breaks; longer ones are flattened
            // first, then cut, e.g. limit 10 gives 10 characters plus "...".
            if (!TextUtils.isEmpty(exceptionMsg) && exceptionMsg.length() > length) {
                exceptionMsg = exceptionMsg.replaceAll("\r\n|\r|\n|\t", "-");
                exceptionMsg = exceptionMsg.substring(0, length) + "...";
            }
        } catch (Exception e1) {
            LogUtils.logException(tag, "获取异常信息出错", e1);
        }
        return exceptionMsg;
    }
}
