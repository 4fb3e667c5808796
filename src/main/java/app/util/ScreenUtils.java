/*
 * Converts between dp, sp and pixels and measures the screen, using either the passed Context or
 * the application context from GlobalApp. isLongScreen and getRealScreenHeight measure the screen
 * and keep the result in static volatile fields, so later calls reuse that first measurement.
 * getScreenHeight uses the long-screen check to choose between the metrics height and the real
 * height.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.dmbz.xiu.app.GlobalApp;

public class ScreenUtils {
    public ScreenUtils() {
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5, which gives 28. Zero and negative dp return 0.
        return dp <= 0.0F ? 0 : (int) (dp * GlobalApp.getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 获取屏幕总高度. 如果全面屏,返回真实屏幕高度
     */
    public static int getScreenHeight(@Nullable Context context) {
        return !isLongScreen() ? getDisplayHeight(context) : getRealScreenHeight(context);
    }

    /**
     * 获取 metrics 的高度
     */
    public static int getDisplayHeight(@Nullable Context context) {
        int h = 0;
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            h = metrics.heightPixels;
        }
        return h;
    }

    /**
     * 这个获取真实的屏幕高度. 包括虚拟导航栏中间,底部的区域也包括.
     */
    @NonNull
    private static volatile Point[] sizeCache = new Point[2];

    /**
     * The real size includes system bar areas that the metrics heightPixels can leave out. One
     * Point is cached per orientation, index 0 for portrait and 1 for every other orientation, so
     * the display is queried once for each.
     */
    public static int getRealScreenHeight(@Nullable Context context) {
        Point size = null;
        int orientation = context != null ? context.getResources().getConfiguration().orientation : GlobalApp.getAppContext().getResources().getConfiguration().orientation;
        int orientationIndex = orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1;
        size = sizeCache[orientationIndex];
        if (size == null) {
            WindowManager wm;
            if (context != null) {
                wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            } else {
                wm = (WindowManager) GlobalApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            }
            if (wm != null) {
                Display display = wm.getDefaultDisplay();
                size = new Point();
                display.getRealSize(size);
                sizeCache[orientationIndex] = size;
            } else {
                // Without a WindowManager nothing is cached and the metrics height is returned
                // instead; with a null context that height is 0.
                return getDisplayHeight(context);
            }
        }
        return size.y;
    }

    public static int getMetricsHeight() {

        // This default is returned only when the lookup throws a RuntimeException.
        int height = 1920;
        try {
            DisplayMetrics displaysMetrics = new DisplayMetrics();
            WindowManager wm =
                    (WindowManager) GlobalApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            display.getMetrics(displaysMetrics);
            height = displaysMetrics.heightPixels;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }

        return height;
    }

    public static int getMetricsWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) GlobalApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        display.getMetrics(dm);
        return dm.widthPixels;
    }

    private static volatile boolean checked = false;
    private static volatile boolean longScreen = false;

    public static boolean isLongScreen() {
        if (checked) return longScreen;
        boolean result = false;
        WindowManager windowManager = (WindowManager) GlobalApp.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            float x = point.x;
            float y = point.y;
            // The ratio is long side over short side, so it does not depend on orientation.
            // 1080x2340 gives about 2.17 and counts as long, while 1080x1920 gives about 1.78 and
            // does not.
            float scale = x < y ? (y / x) : (x / y);
            if (scale >= 1.97f) {
                result = true;
            }
        }
        // The result is stored before checked is set, including false when no WindowManager was
        // available, so later calls return it without measuring again.
        longScreen = result;
        checked = true;
        return result;
    }

    public static int pxToDp(float pxValue) {
        // Rounds the same way as dpToPx. pxToSp below returns an unrounded float and uses
        // scaledDensity, which follows the font scale setting.
        return pxValue <= 0.0F ? 0 : (int) (pxValue / GlobalApp.getAppContext().getResources().getDisplayMetrics().density + 0.5F);
    }

    public static float pxToSp(float pxValue) {
        return pxValue <= 0.0F ? 0.0F : pxValue / GlobalApp.getAppContext().getResources().getDisplayMetrics().scaledDensity;
    }

}
