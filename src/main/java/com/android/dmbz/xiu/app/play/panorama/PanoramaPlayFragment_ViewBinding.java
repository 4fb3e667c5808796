/*
 * Connects PanoramaPlayFragment to its layout by looking up seven required views and storing them
 * in the fragment's fields. The guide frame also routes clicks to onViewClicked. unbind nulls
 * every one of those fields, removes the guide click listener, and throws if it is called after
 * the bindings are cleared.
 */
package com.android.dmbz.xiu.app.play.panorama;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

public class PanoramaPlayFragment_ViewBinding implements Unbinder {
    private PanoramaPlayFragment target;

    private View flGuideView;

    @UiThread
    public PanoramaPlayFragment_ViewBinding(final PanoramaPlayFragment target, View source) {
        this.target = target;

        // Each findRequiredViewAsType requires the id to exist in source and checks that the view
        // has the given class. A missing id or a changed view type fails here, and the error names
        // the quoted field.
        target.mViewPagerPlayers = Utils.findRequiredViewAsType(source, R.id.vp_player_list, "field 'mViewPagerPlayers'", ViewPager2.class);
        target.mIvScrollGuide = Utils.findRequiredViewAsType(source, R.id.iv_scroll_guide, "field 'mIvScrollGuide'", LottieAnimationView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fl_guide, "field 'mLayoutGuide' and method 'onViewClicked'");
        target.mLayoutGuide = Utils.castView(view, R.id.fl_guide, "field 'mLayoutGuide'", FrameLayout.class);
        // Only the guide frame is kept in a field, because it is the only view given a listener
        // that unbind must remove.
        flGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", FrameLayout.class);
        target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mLayoutEmpty'", FrameLayout.class);
        // mCover is bound as a plain View, so no type check applies to it.
        target.mCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mCover'");
        target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PanoramaPlayFragment target = this.target;
        // target is read and then set to null before the fields are cleared, so a repeat call
        // finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPagerPlayers = null;
        target.mIvScrollGuide = null;
        target.mLayoutGuide = null;
        target.mLayoutDefault = null;
        target.mLayoutEmpty = null;
        target.mCover = null;
        target.mTvErrorHint = null;

        flGuideView.setOnClickListener(null);
        flGuideView = null;
    }
}
