package common;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/** dp to pixel conversion with the display's density. */
public final class DensityUtils {

    private DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Scales the activity's density so that the screen is 360 dp wide. */
    public static void adapt(Activity activity) {
        DisplayMetrics app = activity.getApplication().getResources().getDisplayMetrics();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float density = app.widthPixels / 360f;
        float scaled = density * (app.scaledDensity / app.density);
        dm.density = density;
        dm.scaledDensity = scaled;
        dm.densityDpi = (int) (160 * density);
    }
}
