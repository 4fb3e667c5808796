package customtoast;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A toast-like window over an activity, built from a layout: texts, place, offset, an optional
 * click listener; it closes itself after the duration.
 */
public class ToastBuilder<T> {

    public interface OnClickListener {
        void onClick(ToastBuilder<?> toast, View view);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private View view;
    private int duration = 2000;
    private boolean showing;

    public ToastBuilder(Activity activity) {
        this.activity = activity;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.CENTER;
        params.windowAnimations = android.R.style.Animation_Toast;
    }

    public ToastBuilder<T> setLayout(int layoutId) {
        view = LayoutInflater.from(activity).inflate(layoutId, null);
        return this;
    }

    public ToastBuilder<T> setText(int viewId, CharSequence text) {
        if (view != null) {
            View v = view.findViewById(viewId);
            if (v instanceof TextView) ((TextView) v).setText(text);
        }
        return this;
    }

    public ToastBuilder<T> setDuration(int ms) {
        duration = ms;
        return this;
    }

    public ToastBuilder<T> setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    /** Vertical offset in pixels from the gravity edge. */
    public ToastBuilder<T> setOffset(int y) {
        params.y = y;
        return this;
    }

    /** Horizontal margin as a percentage of the screen width. */
    public ToastBuilder<T> setMargin(int percent) {
        params.horizontalMargin = percent / 100f;
        return this;
    }

    public ToastBuilder<T> setClickListener(OnClickListener listener) {
        if (view != null && listener != null) {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            view.setOnClickListener(v -> listener.onClick(this, v));
        }
        return this;
    }

    public void show() {
        if (view == null || activity.isFinishing() || showing) return;
        activity.getWindowManager().addView(view, params);
        showing = true;
        MAIN.postDelayed(this::cancel, duration);
    }

    public void cancel() {
        if (!showing) return;
        showing = false;
        try {
            activity.getWindowManager().removeViewImmediate(view);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
