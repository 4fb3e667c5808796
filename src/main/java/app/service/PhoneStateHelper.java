package app.service;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches an activity's window for the soft keyboard opening and closing. */
public final class PhoneStateHelper {

    public interface KeyboardListener {
        /** offset: height of the keyboard in pixels when visible, else 0. */
        void onKeyboardChange(boolean visible, int offset);
    }

    private PhoneStateHelper() {
    }

    public static void register(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                int hidden = root.getHeight() - frame.bottom;
                // More than a quarter of the window covered is taken as the keyboard.
                boolean nowVisible = hidden > root.getHeight() / 4;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    listener.onKeyboardChange(visible, visible ? hidden : 0);
                }
            }
        });
    }
}
