package common;

import android.app.Activity;
import android.os.StatFs;

import java.io.File;

/** Free-space check before a download. */
public final class StorageChecker {

    private StorageChecker() {
    }

    /** At least mb megabytes free where the app keeps its files; otherwise a toast says so. */
    public static boolean hasEnoughSpace(Activity activity, int mb) {
        if (activity == null) return false;
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) dir = activity.getFilesDir();
        long free = new StatFs(dir.getAbsolutePath()).getAvailableBytes();
        if (free >= mb * 1024L * 1024L) return true;
        ToastUtils.show("存储空间不足");
        return false;
    }
}
