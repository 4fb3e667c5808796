package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Turns a video title into a ringtone name (no file-name characters; the app's name when empty). */
public final class RingtoneNameUtils {

    private static String appName = "ringtone";

    private RingtoneNameUtils() {
    }

    public static void init(Context context) {
        if (context == null) return;
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info == null ? null : context.getPackageManager().getApplicationLabel(info);
        if (label != null && label.length() > 0) appName = label.toString();
    }

    public static String formatName(String title) {
        String name = title == null ? "" : title.replaceAll("[\\\\/:*?\"<>|\\s]+", " ").trim();
        if (name.isEmpty()) return appName;
        return name.length() > 30 ? name.substring(0, 30) : name;
    }
}
