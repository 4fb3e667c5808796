package app.common;

import android.text.TextUtils;

/** Array helpers. */
public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** The items joined with the separator; null items are written as "null". */
    public static String join(String[] items, String separator) {
        return items == null ? "" : TextUtils.join(separator, items);
    }
}
