package app.main.di;

import android.os.Build;
import android.view.WindowManager;

/** Window layout helpers: how a window may draw into the display cutout (API 28+). */
public final class LayoutParamsUtil {

    private LayoutParamsUtil() {
    }

    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int mode) {
        if (params != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = mode;
        }
    }

    public static void setCutoutMode(WindowManager.LayoutParams params, int mode) {
        setLayoutInDisplayCutoutMode(params, mode);
    }
}
