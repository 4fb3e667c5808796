/*
 * Fills the activity's six view fields from the inflated layout and sends clicks on four of them
 * to the activity's single onViewClicked, which tells them apart by view id. The constructor runs
 * on the UI thread and must finish before the activity touches those fields. unbind undoes it by
 * clearing the fields and listeners, and it works only once, because a second call throws.
 */
package com.android.dmbz.xiu.app.localfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class LocalPhotoClipActivity_ViewBinding implements Unbinder {
    private LocalPhotoClipActivity target;

    /**
     * The clickable views are kept here so unbind can detach their listeners after the activity's
     * own fields are nulled.
     */
    private View ivBackView;
    private View beforeView;
    private View nextView;
    private View completeView;

    @UiThread
    public LocalPhotoClipActivity_ViewBinding(LocalPhotoClipActivity target, View source) {
        this.target = target;
        // If the id is missing from the layout, the lookup fails with this description, which
        // names both the field and the handler.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // A debouncing listener ignores clicks that arrive before it re-enables itself on the main
        // thread, so a quick double tap on next cannot save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The layout container and the title only get fields; they have no click handler.
        target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.clip_image_layout, "field 'mClipImageLayout'", RelativeLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_before, "field 'mTvBefore' and method 'onViewClicked'");
        target.mTvBefore = Utils.castView(view, R.id.tv_before, "field 'mTvBefore'", TextView.class);
        beforeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
        target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
        nextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_complete_clip, "field 'mTvComplete' and method 'onViewClicked'");
        target.mTvComplete = Utils.castView(view, R.id.tv_complete_clip, "field 'mTvComplete'", TextView.class);
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LocalPhotoClipActivity target = this.target;
        // The target reference doubles as the bound flag, since it is set to null right below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.mClipImageLayout = null;
        target.mTvTitle = null;
        target.mTvBefore = null;
        target.mTvNext = null;
        target.mTvComplete = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // handlers.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        beforeView.setOnClickListener(null);
        beforeView = null;
        nextView.setOnClickListener(null);
        nextView = null;
        completeView.setOnClickListener(null);
        completeView = null;
    }
}
