/*
 * Binds RankListFragment's loading animation, grid and default layout to views in the source view.
 * Clicks on both the default layout and the refresh button go to onViewClicked through debouncing
 * listeners. unbind clears the three fields and both listeners, and it throws if called a second
 * time.
 */
package com.android.dmbz.xiu.app.rank.list;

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

public class RankListFragment_ViewBinding implements Unbinder {
  private RankListFragment target;

  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public RankListFragment_ViewBinding(final RankListFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.rvHot = Utils.findRequiredViewAsType(source, R.id.rv_hot, "field 'rvHot'", RecyclerView.class);
    // The default layout is both a field and a click target, so it is found once and castView then
    // checks its type.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    llDefaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RankListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.rvHot = null;
    target.mLayoutDefault = null;

    // Both click listeners are removed so neither view keeps a reference to the fragment.
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
