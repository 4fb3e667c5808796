/*
 * Gives each process, other than one excluded process name, its own WebView data directory on
 * Android 9 and later. It then clears a lock file in that directory that another process may be
 * holding, by deleting it and creating an empty one.
 */
package app.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class WebViewUtils {
    public static String TAG = "u1";

    /**
     * Recreates the file, empty, only when the delete succeeded and the file is now gone; a failed
     * delete leaves the existing file as it was.
     */
    private static void recreateFileIfDeleted(File file, boolean result) {
        try {
            if (result && !file.exists()) {
                file.createNewFile();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * setDataDirectorySuffix must run before the process first uses WebView; called later it
     * throws, and the catch only prints that. clearWebViewLock rebuilds the directory path as
     * app_webview plus "_" plus the process name.
     */
    public static void setWebViewDataSuffix(Context context, String processName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !"com.nordedor.xiu".equals(processName)) {
                LogUtils.logLocated(TAG, "handleWebViewDir -> processName: " + processName);
                WebView.setDataDirectorySuffix(processName);
                String suffix = "_" + processName;
                LogUtils.logLocated(TAG, "handleWebViewDir -> suffix: " + suffix);
                clearWebViewLock(context, suffix);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void clearWebViewLock(Context context, String suffix) {
        String filePath = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File file = new File(filePath);
        if (file.exists()) {
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw")) {
                // A non-null lock means no other process holds the file, and it is released at
                // once. Null means another process holds it, so the file is deleted and recreated
                // empty. An exception, such as this process already holding an overlapping lock,
                // leads to the same delete-and-recreate.
                FileLock fileLock = randomAccessFile.getChannel().tryLock();
                if (fileLock != null) {
                    fileLock.close();
                } else {
                    boolean result = file.delete();
                    recreateFileIfDeleted(file, result);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                boolean result = false;
                if (file.exists()) {
                    result = file.delete();
                }
                recreateFileIfDeleted(file, result);
            }
        }
    }


}
