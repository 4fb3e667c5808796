/*
 * Binds the activity's annotated fields to views from the inflated layout and sends clicks on four
 * views to onViewClicked through debouncing listeners. It keeps its own references to those
 * clickable views, so unbind can detach their listeners and clear the activity's fields. The
 * constructor needs a source view that already contains every id it looks up.
 */
package com.android.dmbz.xiu.app.search.result;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class SearchResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes a second unbind throw.
   */
  private SearchResultActivity target;

  private View viewSearchCancel;

  private View viewSearch;

  private View viewBack;

  private View viewTitleBack;

  @UiThread
  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    this.target = target;

    View view;
    target.mLlHeadSearch = Utils.findRequiredViewAsType(source, R.id.ll_head_search, "field 'mLlHeadSearch'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // The cancel icon is looked up once and serves both as the mIvCancel field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_search_cancel, "field 'mIvCancel'", ImageView.class);
    viewSearchCancel = view;
    // The debouncing listener passes the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.tl_top_tab, "field 'mLayoutTab'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // The two back buttons have no field on the activity and are held here only so their listeners
    // can be removed.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewTitleBack = view;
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
    SearchResultActivity target = this.target;
    // Bindings can be cleared only once; a repeated call fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHeadSearch = null;
    target.mEtSearch = null;
    target.mIvCancel = null;
    target.mTvSearch = null;
    target.mRlTitle = null;
    target.mTvTitle = null;
    target.mLayoutTab = null;
    target.mViewPager = null;

    // Removing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
