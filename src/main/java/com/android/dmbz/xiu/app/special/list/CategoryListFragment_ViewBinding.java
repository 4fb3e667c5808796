/*
 * Binds CategoryListFragment's view fields to views in the inflated layout and routes clicks on
 * ll_default and btn_refresh to onViewClicked, while unbind undoes every assignment. The
 * constructor looks up each id once and fails when a required view is missing or of the wrong
 * type. unbind may run only once.
 */
package com.android.dmbz.xiu.app.special.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's fields are nulled.
   */
  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public CategoryListFragment_ViewBinding(final CategoryListFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_default serves as both a field and a click source, hence a plain lookup followed by a
    // separate cast into the field.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    // DebouncingOnClickListener suppresses repeated clicks in quick succession, so rapid taps on
    // the retry views trigger one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // btn_refresh has no field, only a listener, so just this view reference is kept for unbind.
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
    CategoryListFragment target = this.target;
    // A second unbind throws, because the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    // Removing the listeners stops the views from holding references to the fragment through the
    // anonymous classes.
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
