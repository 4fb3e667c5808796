/*
 * Binds WebPayMultiTwoActivity's views. The constructor looks up five required views from the
 * source layout into the activity's fields. It also attaches debounced click listeners to the back
 * and open-VIP views, and both listeners forward to onViewClicked. unbind nulls those fields,
 * detaches both listeners and drops every reference; it can run only once after construction.
 */
package com.galmevio.client.ui.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class WebPayMultiTwoActivity_ViewBinding implements Unbinder {
  private WebPayMultiTwoActivity target;

  /**
   * Click views are kept in fields so unbind can remove their listeners afterwards.
   */
  private View viewIvBack;

  private View viewTvOpenVip;

  @UiThread
  public WebPayMultiTwoActivity_ViewBinding(final WebPayMultiTwoActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitleStart = Utils.findRequiredViewAsType(source, R.id.tv_title_start, "field 'mTvTitleStart'", TextView.class);
    target.mTvTitleEnd = Utils.findRequiredViewAsType(source, R.id.tv_title_end, "field 'mTvTitleEnd'", TextView.class);
    target.mRvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'mRvItems'", RecyclerView.class);
    target.mLayoutTop = Utils.findRequiredViewAsType(source, R.id.nsv_top, "field 'mLayoutTop'", NestedScrollView.class);
    target.mVsWebpayType = Utils.findRequiredViewAsType(source, R.id.vs_webpay_type, "field 'mVsWebpayType'", ViewStub.class);
    // Both click views route to the same target method, which gets the clicked view as its
    // argument.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onViewClicked'");
    viewTvOpenVip = view;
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
    WebPayMultiTwoActivity target = this.target;
    // Clearing target first makes a second unbind fail fast with IllegalStateException instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleStart = null;
    target.mTvTitleEnd = null;
    target.mRvItems = null;
    target.mLayoutTop = null;
    target.mVsWebpayType = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
  }
}
