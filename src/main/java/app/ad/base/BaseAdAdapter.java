package app.ad.base;

import android.app.Activity;

import adlistener.AdListener;
import app.util.ScreenUtils;

/**
 * Base of the splash ad loaders: holds the listener, the activity and the ad area size, and the
 * destroyed flag that stops callbacks after release.
 */
public abstract class BaseAdAdapter<T> {
    protected final String TAG = getClass().getSimpleName();
    protected AdListener<T> listener;
    protected Activity activity;
    protected boolean destroyed;
    /** Ad area in pixels; the full screen unless a loader sets its own. */
    protected int adWidth;
    protected int adHeight;

    public void init(AdListener<T> listener) {
        this.listener = listener;
        try {
            adWidth = ScreenUtils.getMetricsWidth();
            adHeight = ScreenUtils.getMetricsHeight();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setListener(AdListener<T> listener) {
        init(listener);
    }

    public void release() {
        destroyed = true;
        listener = null;
        activity = null;
    }

    public void destroy() {
        release();
    }
}
