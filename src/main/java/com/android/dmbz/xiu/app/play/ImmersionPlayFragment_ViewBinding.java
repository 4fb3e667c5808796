/*
 * Binds the play fragment's layout views and its guide click handler onto the fragment's fields,
 * then clears them again. The constructor looks up each view by id in the given root view and
 * writes it into the target, attaching a debounced click listener to the guide layout. unbind
 * nulls every one of those fields and detaches that listener, and it may run only once per
 * binding.
 */
package com.android.dmbz.xiu.app.play;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

public class ImmersionPlayFragment_ViewBinding implements Unbinder {
  private ImmersionPlayFragment target;

  /**
   * Kept apart from the target's field so unbind can still remove the click listener after the
   * target reference has been cleared.
   */
  private View layoutGuideView;

  @UiThread
  public ImmersionPlayFragment_ViewBinding(final ImmersionPlayFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPagerPlayers = Utils.findRequiredViewAsType(source, R.id.vp_player_list, "field 'mViewPagerPlayers'", ViewPager2.class);
    target.mIvScrollGuide = Utils.findRequiredViewAsType(source, R.id.iv_scroll_guide, "field 'mIvScrollGuide'", LottieAnimationView.class);
    // The guide layout needs both a field and a click handler, so it is fetched as a plain View
    // first and cast to FrameLayout afterwards.
    view = Utils.findRequiredView(source, R.id.fl_guide, "field 'mLayoutGuide' and method 'onViewClicked'");
    target.mLayoutGuide = Utils.castView(view, R.id.fl_guide, "field 'mLayoutGuide'", FrameLayout.class);
    layoutGuideView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", FrameLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLayoutLoading'", FrameLayout.class);
    target.mCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mCover'");
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.immersion_coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImmersionPlayFragment target = this.target;
    // Clearing target before the fields turns a second unbind call into this exception instead of
    // a repeated teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerPlayers = null;
    target.mIvScrollGuide = null;
    target.mLayoutGuide = null;
    target.mLayoutDefault = null;
    target.mIvLoading = null;
    target.mLayoutLoading = null;
    target.mCover = null;
    target.mTvErrorHint = null;
    target.mCoordinatorLayout = null;

    layoutGuideView.setOnClickListener(null);
    layoutGuideView = null;
  }
}
