/*
 * Wires the search screen's views by hand: the constructor looks up each view in source by id and
 * stores it in the activity's fields. The cancel, search, title-back, back and refresh views get
 * debounced listeners that call onViewClicked. unbind reverses all of this, clearing the
 * activity's fields and detaching the five listeners. The Butterknife required-view helpers throw
 * when an id is missing from the layout, and the quoted description names the field or method in
 * that error.
 */
package com.android.dmbz.xiu.app.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.google.android.material.tabs.TabLayout;

public class HotSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private HotSearchActivity target;

  /**
   * The five click views are held here only so that unbind can remove their listeners.
   */
  private View viewSearchCancel;

  private View viewSearch;

  private View viewTitleBack;

  private View viewBack;

  private View viewRefreshWord;

  @UiThread
  public HotSearchActivity_ViewBinding(final HotSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mNestLayout = Utils.findRequiredViewAsType(source, R.id.nsv_content, "field 'mNestLayout'", NestedScrollView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeLayout.class);
    target.mLlHeadSearch = Utils.findRequiredViewAsType(source, R.id.ll_head_search, "field 'mLlHeadSearch'", LinearLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    // One lookup serves both the mIvCancel field and the click wiring, and castView checks that
    // the view has the expected type.
    view = Utils.findRequiredView(source, R.id.iv_search_cancel, "field 'mIvCancel' and method 'onViewClicked'");
    target.mIvCancel = Utils.castView(view, R.id.iv_search_cancel, "field 'mIvCancel'", ImageView.class);
    viewSearchCancel = view;
    // Butterknife's debouncing listener drops repeated clicks that arrive while an earlier one is
    // still being handled.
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
    target.mTvEveryOneSearch = Utils.findRequiredViewAsType(source, R.id.tv_everyone_search, "field 'mTvEveryOneSearch'", TextView.class);
    target.mRvHotWords = Utils.findRequiredViewAsType(source, R.id.rv_hot_words, "field 'mRvHotWords'", RecyclerView.class);
    target.mTabHotSearch = Utils.findRequiredViewAsType(source, R.id.tab_hot_search, "field 'mTabHotSearch'", TabLayout.class);
    target.mVpHotSearch = Utils.findRequiredViewAsType(source, R.id.vp_hot_search, "field 'mVpHotSearch'", ViewPager2.class);
    // The two back views and the refresh view are click targets only, with no field assigned in
    // the activity.
    view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_word, "method 'onViewClicked'");
    viewRefreshWord = view;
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
    HotSearchActivity target = this.target;
    // A second call fails because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding on to views after unbinding.
    target.mNestLayout = null;
    target.mRlTitle = null;
    target.mLlHeadSearch = null;
    target.mEtSearch = null;
    target.mIvCancel = null;
    target.mTvSearch = null;
    target.mTvEveryOneSearch = null;
    target.mRvHotWords = null;
    target.mTabHotSearch = null;
    target.mVpHotSearch = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewSearchCancel.setOnClickListener(null);
    viewSearchCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewRefreshWord.setOnClickListener(null);
    viewRefreshWord = null;
  }
}
