/*
 * Binds HotRankFragment's view fields and the refresh button click to the inflated layout, and
 * undoes both in unbind. The constructor fills the four fields and attaches a debouncing listener
 * that forwards taps to onViewClicked; unbind nulls those fields and detaches the listener.
 */
package com.android.dmbz.xiu.app.hotrank;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.android.dmbz.xiu.widget.TabHorizontalScrollView1;
import com.nordedor.xiu.R;

public class HotRankFragment_ViewBinding implements Unbinder {
  private HotRankFragment target;

  private View viewRefresh;

  @UiThread
  public HotRankFragment_ViewBinding(final HotRankFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout and the
    // fields must match.
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mTabListView = Utils.findRequiredViewAsType(source, R.id.tab_listview, "field 'mTabListView'", TabHorizontalScrollView1.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    // Kept so unbind can remove the listener and release the button.
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotRankFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mTabListView = null;
    target.mViewPager = null;
    target.mLayoutDefault = null;

    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
