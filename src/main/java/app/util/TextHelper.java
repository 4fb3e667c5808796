package app.util;

import android.app.Activity;
import android.content.Intent;
import android.icu.text.Transliterator;
import android.net.Uri;
import android.os.Build;

/** Pinyin of Chinese text, a letter-or-Chinese check, and opening the dialer. */
public final class TextHelper {

    private static Transliterator toLatin;

    private TextHelper() {
    }

    /** "张三" gives "zhang san" (Android 10+, ICU); other text passes through. */
    public static synchronized String toPinyin(String text) {
        if (text == null) return "";
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return text;
        if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        return toLatin.transliterate(text).trim();
    }

    public static boolean containsLetterOrChinese(String text) {
        return text != null && text.matches(".*[a-zA-Z\\u4e00-\\u9fa5].*");
    }

    /** Opens the dialer with the number filled in. */
    public static void dialNumber(Activity activity, String phone) {
        if (activity == null || phone == null) return;
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
