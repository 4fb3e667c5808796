/*
 * Connects the fragment's annotated fields and click handlers to the inflated layout, looking up
 * each view by id and failing when one is missing. ll_default becomes mLayoutDefault and passes
 * taps to onViewClicked(View). btn_refresh passes each tap to both onViewClicked overloads, the
 * View one first. unbind may run only once: it clears the fields and both listeners, and a second
 * call throws.
 */
package com.android.dmbz.xiu.app.category.categorylist;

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

public class DynamicsFragment_ViewBinding implements Unbinder {
  private DynamicsFragment target;

  /**
   * Kept only so unbind can remove the click listeners set on these views.
   */
  private View layoutDefaultView;

  private View refreshButtonView;

  @UiThread
  public DynamicsFragment_ViewBinding(DynamicsFragment target, View source) {
    this.target = target;

    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRvCategorys = Utils.findRequiredViewAsType(source, R.id.rv_categorys, "field 'mRvCategorys'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    layoutDefaultView = view;
    // A debouncing listener drops repeat taps that arrive before the main thread has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked' and method 'onViewClicked'");
    refreshButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both handlers run in this order for the same tap.
        target.onViewClicked(v);
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicsFragment target = this.target;
    // A second unbind is rejected because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mRvCategorys = null;
    target.mRefreshLayout = null;
    target.mLayoutDefault = null;

    layoutDefaultView.setOnClickListener(null);
    layoutDefaultView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
