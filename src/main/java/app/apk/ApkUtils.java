package app.apk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads what the installed APK says about itself.
 */
public final class ApkUtils {
    /** Manifest meta-data key holding the distribution channel. */
    public static final String KEY_CHANNEL = "UMENG_CHANNEL";

    private ApkUtils() {
    }

    /**
     * Returns the distribution channel the APK was built for, or null when it names none.
     */
    public static String getApkPath(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta == null || meta.get(KEY_CHANNEL) == null) {
                return null;
            }
            return String.valueOf(meta.get(KEY_CHANNEL));
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }
}
