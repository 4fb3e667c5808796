package text;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** String checks and helpers: those of app.util.StringUtils (inherited) and the short ones callers add. */
public class StringUtils extends app.util.StringUtils {

    private static final Gson GSON = new Gson();

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** At most max characters, with "..." when cut. */
    public static String truncate(String text, int max) {
        if (text == null || text.length() <= max) return text;
        return text.substring(0, max) + "...";
    }

    public static boolean hasText(String text) {
        return isNonBlank(text);
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /** A yyyy-MM-dd date. */
    public static boolean isValidDate(String date) {
        if (isBlank(date)) return false;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        format.setLenient(false);
        try {
            format.parse(date);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    /** Keeps the first {@code head} and last {@code tail} characters and stars the rest. */
    public static String mask(String text, int head, int tail) {
        if (text == null || text.length() <= head + tail) return text;
        StringBuilder sb = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) sb.append('*');
        return sb.append(text.substring(text.length() - tail)).toString();
    }

    public static String maskString(String text, int head, int tail) {
        return mask(text, head, tail);
    }

    public static String maskText(String text, int head, int tail) {
        return mask(text, head, tail);
    }

    /** The first group of the first match of regex in text, or "" when none. */
    public static String extractMatch(String text, String regex) {
        if (text == null) return "";
        Matcher m = Pattern.compile(regex).matcher(text);
        if (!m.find()) return "";
        return m.groupCount() > 0 ? m.group(1) : m.group();
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJsonClass(json, clazz);
    }

    public static String toJson(Object obj) {
        return obj == null ? "" : GSON.toJson(obj);
    }

    public static String stringify(Object obj) {
        return toJson(obj);
    }
}
