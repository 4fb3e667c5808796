/*
 * Binds FunnyPlayFragment's views into its fields: the player pager, scroll guide, and the
 * loading, empty, error and cover states. Clicks on the guide layout go to onViewClicked. unbind
 * nulls every field and detaches that listener, and may be called only once.
 */
package com.android.dmbz.xiu.app.play.funny;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;

public class FunnyPlayFragment_ViewBinding implements Unbinder {
  private FunnyPlayFragment target;

  private View viewFlGuide;

  @UiThread
  public FunnyPlayFragment_ViewBinding(final FunnyPlayFragment target, View source) {
    this.target = target;

    View view;
    target.mViewPagerPlayers = Utils.findRequiredViewAsType(source, R.id.vp_player_list, "field 'mViewPagerPlayers'", ViewPager2.class);
    target.mIvScrollGuide = Utils.findRequiredViewAsType(source, R.id.iv_scroll_guide, "field 'mIvScrollGuide'", LottieAnimationView.class);
    // fl_guide is both a field and a click target. It is looked up once as a plain View for the
    // listener, then cast to FrameLayout for the field.
    view = Utils.findRequiredView(source, R.id.fl_guide, "field 'mLayoutGuide' and method 'onViewClicked'");
    target.mLayoutGuide = Utils.castView(view, R.id.fl_guide, "field 'mLayoutGuide'", FrameLayout.class);
    viewFlGuide = view;
    // Debounced, so rapid repeated taps on the guide collapse into one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", FrameLayout.class);
    target.mIvLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'mIvLoading'", ImageView.class);
    target.mLayoutLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'mLayoutLoading'", FrameLayout.class);
    target.mLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'mLayoutEmpty'", FrameLayout.class);
    // Kept as a plain View, so any view type under view_cover in the layout is accepted.
    target.mCover = Utils.findRequiredView(source, R.id.view_cover, "field 'mCover'");
    target.mTvErrorHint = Utils.findRequiredViewAsType(source, R.id.tv_error_hint, "field 'mTvErrorHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FunnyPlayFragment target = this.target;
    // Throws on a repeated unbind, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPagerPlayers = null;
    target.mIvScrollGuide = null;
    target.mLayoutGuide = null;
    target.mLayoutDefault = null;
    target.mIvLoading = null;
    target.mLayoutLoading = null;
    target.mLayoutEmpty = null;
    target.mCover = null;
    target.mTvErrorHint = null;

    // Detaching the listener releases the anonymous class's hold on the fragment.
    viewFlGuide.setOnClickListener(null);
    viewFlGuide = null;
  }
}
