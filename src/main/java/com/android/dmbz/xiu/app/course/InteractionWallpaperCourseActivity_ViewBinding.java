/*
 * Connects InteractionWallpaperCourseActivity's annotated fields and click method to views in its
 * layout. The constructor looks up each required view by id, casts it into the matching field, and
 * gives the back icon and both labels a debouncing listener that forwards to onViewClicked. unbind
 * later clears those fields and listeners, and may run only once.
 */
package com.android.dmbz.xiu.app.course;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class InteractionWallpaperCourseActivity_ViewBinding implements Unbinder {

    private InteractionWallpaperCourseActivity target;

    /**
     * The clickable views are kept here, apart from the target's fields, so unbind can detach
     * their listeners; the back icon has no field on the target at all.
     */
    private View viewBack;
    private View viewDownloadCourse;
    private View viewSetCourse;

    @UiThread
    public InteractionWallpaperCourseActivity_ViewBinding(final InteractionWallpaperCourseActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the source hierarchy, and the
        // description string names the field and method that needed it for that error.
        view = Utils.findRequiredView(source, R.id.tv_set_course, "field 'mTvSetCourse' and method 'onViewClicked'");
        target.mTvSetCourse = Utils.castView(view, R.id.tv_set_course, "field 'mTvSetCourse'", TextView.class);
        viewSetCourse = view;
        // The debouncing listener ignores further clicks until the main thread has processed the
        // one just handled, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_download_course, "field 'mTvDownLoadCourse' and method 'onViewClicked'");
        target.mTvDownLoadCourse = Utils.castView(view, R.id.tv_download_course, "field 'mTvDownLoadCourse'", TextView.class);
        viewDownloadCourse = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mLlSetCourse = Utils.findRequiredViewAsType(source, R.id.nsv_set_course, "field 'mLlSetCourse'", NestedScrollView.class);
        target.mLlDownLoadCourse = Utils.findRequiredViewAsType(source, R.id.ll_download_course, "field 'mLlDownLoadCourse'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    /**
     * The target is nulled first so a second call fails with IllegalStateException rather than
     * clearing twice. After that every bound field and listener is dropped, so the views no longer
     * reach the activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        InteractionWallpaperCourseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvSetCourse = null;
        target.mTvDownLoadCourse = null;
        target.mLlSetCourse = null;
        target.mLlDownLoadCourse = null;
        viewSetCourse.setOnClickListener(null);
        viewSetCourse = null;
        viewDownloadCourse.setOnClickListener(null);
        viewDownloadCourse = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
