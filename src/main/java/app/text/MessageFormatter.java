package app.text;

import java.net.URLDecoder;

/**
 * Text passed between the app and the operator order page: page messages arrive URL-encoded,
 * ring names go out without characters that break the page's JSON/HTML.
 */
public final class MessageFormatter {

    private MessageFormatter() {
    }

    /** Decodes a page message; text that is not valid URL encoding is returned as it is. */
    public static String format(String msg) {
        if (msg == null || msg.indexOf('%') < 0) {
            return msg;
        }
        try {
            return URLDecoder.decode(msg, "UTF-8");
        } catch (Exception e) {
            return msg;
        }
    }

    public static String formatMessage(String msg) {
        return format(msg);
    }

    /** Drops quotes, angle brackets, ampersands and backslashes, and trims. */
    public static String formatName(String name) {
        return name == null ? "" : name.replaceAll("[\"'<>&\\\\]", "").trim();
    }
}
