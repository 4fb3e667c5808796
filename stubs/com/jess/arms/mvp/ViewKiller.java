package com.jess.arms.mvp;

import android.util.Log;

/** Stand-in for MVPArms' view error helper: the default handling of a view's error. */
public final class ViewKiller {
    private ViewKiller() {
    }

    public static void handleError(IView view, Throwable t) {
        Log.e(view.getClass().getSimpleName(), "onError", t);
    }
}
