package com.jess.arms.mvp;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.jess.arms.utils.ArmsUtils;

/** Stand-in for MVPArms' IView: the screen side of an MVP pair. */
public interface IView {
    /** Nothing to show by default. */
    default void showLoading() {
    }

    /** Nothing to hide by default. */
    default void hideLoading() {
    }

    default void showMessage(@NonNull String message) {
        ArmsUtils.snackbarText(message);
    }

    default void launchActivity(@NonNull Intent intent) {
        ArmsUtils.startActivity(intent);
    }

    /** An activity view finishes itself. */
    default void killMyself() {
        if (this instanceof Activity) {
            ((Activity) this).finish();
        }
    }

    /** A failed request: logged by default. */
    default void onError(Throwable t) {
        ViewKiller.handleError(this, t);
    }
}
