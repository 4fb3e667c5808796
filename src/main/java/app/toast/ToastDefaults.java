/*
 * Fixed fallback placement for a toast style: centred gravity with zero margins and offsets,
 * whatever style is passed in.
 */
package app.toast;

import android.view.Gravity;
import android.view.View;

public final class ToastDefaults<V extends View> {

    public static float getHorizontalMargin(ToastStyle v){
        return 0f;
    }

    public static float getVerticalMargin(ToastStyle v) {
        return 0f;
    }

    public static int getGravity(ToastStyle v) {
        return Gravity.CENTER;
    }

    public static int getXOffset(ToastStyle v) {
        return 0;
    }

    public static int getYOffset(ToastStyle v) {
        return 0;
    }
}
