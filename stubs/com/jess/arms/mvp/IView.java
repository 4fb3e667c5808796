package com.jess.arms.mvp;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;

/** Stand-in for MVPArms' IView: the screen side of an MVP pair. Defaults are in {@link c_2}. */
public interface IView {
    default void showLoading() {
        c_2.e(this);
    }

    default void hideLoading() {
        c_2.a(this);
    }

    default void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    default void launchActivity(@NonNull Intent intent) {
        c_2.c(this, intent);
    }

    default void killMyself() {
        c_2.b(this);
    }

    /** A failed request: logged by default. */
    default void onError(Throwable t) {
        c_2.d(this, t);
    }
}
