/*
 * Finds the fragment's four annotated views in its inflated layout, assigns them to its fields,
 * and sends taps on the refresh button to onViewClicked. unbind clears those fields and the
 * listener again, and it may be called only once.
 */
package com.android.dmbz.xiu.app.hotrank.home;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotRankHomeFragment_ViewBinding implements Unbinder {
  private HotRankHomeFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View btnRefresh;

  @UiThread
  public HotRankHomeFragment_ViewBinding(final HotRankHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the message
    // names the field.
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mLayoutRefresh'", SmartRefreshLayout.class);
    target.mRvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'mRvVideos'", RecyclerView.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefresh = view;
    // The debouncing listener drops taps that follow each other too closely, so one double tap
    // starts at most one load.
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
    HotRankHomeFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mLayoutRefresh = null;
    target.mRvVideos = null;
    target.mLayoutDefault = null;

    btnRefresh.setOnClickListener(null);
    btnRefresh = null;
  }
}
