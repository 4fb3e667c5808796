/*
 * Connects CategoryFragment to its layout. The constructor finds the loading animation, the
 * category RecyclerView, the refresh layout and the default LinearLayout by id and stores them in
 * the fragment's fields. It also routes clicks on ll_default and btn_refresh to the fragment's
 * onViewClicked. unbind undoes all of this once, nulling the fields and removing the click
 * listeners.
 */
package com.android.dmbz.xiu.app.category.list;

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

public class CategoryFragment_ViewBinding implements Unbinder {
  private CategoryFragment target;

  private View view2131231076;

  private View view2131230821;

  @UiThread
  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRvCategorys = Utils.findRequiredViewAsType(source, R.id.rv_categorys, "field 'mRvCategorys'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // ll_default is both stored and clickable, so it is found once as a plain View and then cast;
    // that same View object is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    view2131231076 = view;
    // Both clickable views share onViewClicked, so the fragment must tell them apart by v's id;
    // the debouncing listener drops repeat clicks that arrive before the first one is processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    view2131230821 = view;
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
    CategoryFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mRvCategorys = null;
    target.mRefreshLayout = null;
    target.mLayoutDefault = null;

    view2131231076.setOnClickListener(null);
    view2131231076 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
  }
}
