/*
 * Binds the fragment's annotated view fields and the retry button's click handler to the views of
 * an inflated layout, and undoes that on unbind. The constructor fails if any required id is
 * missing from the layout or has the wrong view type. Clicks pass through a debouncing listener to
 * onViewClicked. unbind may run only once: it clears the fragment's view fields and the button
 * listener, and a second call throws IllegalStateException.
 */
package com.android.dmbz.xiu.app.wallpaper.rank.home;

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

public class FunctionRankFragment_ViewBinding implements Unbinder {
  private FunctionRankFragment target;

  private View viewBtnRefresh;

  @UiThread
  public FunctionRankFragment_ViewBinding(final FunctionRankFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRvUserProduction = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'mRvUserProduction'", RecyclerView.class);
    target.mLayoutDefault = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener.
    viewBtnRefresh = view;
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
    FunctionRankFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mRefreshLayout = null;
    target.mRvUserProduction = null;
    target.mLayoutDefault = null;

    viewBtnRefresh.setOnClickListener(null);
    viewBtnRefresh = null;
  }
}
