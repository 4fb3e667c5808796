package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.jess.arms.utils.ArmsUtils;

/** Stand-in for MVPArms' IView default-method bodies, under the name the generated code calls. */
public final class c_2 {
    private c_2() {
    }

    /** hideLoading: nothing to hide by default. */
    public static void a(IView view) {
    }

    /** killMyself: an activity view finishes itself. */
    public static void b(IView view) {
        if (view instanceof Activity) {
            ((Activity) view).finish();
        }
    }

    /** launchActivity. */
    public static void c(IView view, Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    /** onError: the failure is logged. */
    public static void d(IView view, Throwable t) {
        Log.e(view.getClass().getSimpleName(), "onError", t);
    }

    /** showLoading: nothing to show by default. */
    public static void e(IView view) {
    }
}
