package com.jess.arms.mvp;

/** Stand-in for MVPArms' view error helper: the default handling of a view's error. */
public final class ViewKiller {
    private ViewKiller() {
    }

    public static void handleError(IView view, Throwable t) {
        c_2.d(view, t);
    }
}
