/*
 * Binds FunnyHomeFragment's view fields and click handlers to an inflated layout, using the Butter
 * Knife runtime helpers. The constructor finds each required view in source by id and writes it
 * into the fragment's package-visible fields. Six clickable views also get a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this by nulling the
 * fragment fields and detaching every listener. It works only once, because target is cleared on
 * the first call.
 */
package com.android.dmbz.xiu.app.funny;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;

public class FunnyHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private FunnyHomeFragment target;

  /**
   * These six clicked views are kept only so unbind can remove their listeners.
   */
  private View recommendView;
  private View newestView;
  private View defaultView;
  private View topLeftView;
  private View topRightView;
  private View refreshView;

  @UiThread
  public FunnyHomeFragment_ViewBinding(final FunnyHomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error message.
    target.mTvFunny = Utils.findRequiredViewAsType(source, R.id.tv_funny, "field 'mTvFunny'", TextView.class);
    target.mTvTopLeftTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_left_title, "field 'mTvTopLeftTitle'", TextView.class);
    target.mTvTopLeftSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_left_sub_title, "field 'mTvTopLeftSubTitle'", TextView.class);
    target.mTvTopRightTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_right_title, "field 'mTvTopRightTitle'", TextView.class);
    target.mTvTopRightSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_top_right_sub_title, "field 'mTvTopRightSubTitle'", TextView.class);
    // Views that serve as both a field and a click target are found once, then cast with castView,
    // so one lookup feeds both the field and the listener.
    view = Utils.findRequiredView(source, R.id.rl_funny_recommend, "field 'mRlFunnyRecommend' and method 'onViewClicked'");
    target.mRlFunnyRecommend = Utils.castView(view, R.id.rl_funny_recommend, "field 'mRlFunnyRecommend'", RelativeLayout.class);
    recommendView = view;
    // The debouncing listener ignores further clicks until its reset runs on the main thread, so a
    // quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvFunnyRecommend = Utils.findRequiredViewAsType(source, R.id.tv_funny_recommend, "field 'mTvFunnyRecommend'", TextView.class);
    target.mIvFunnyRecommend = Utils.findRequiredViewAsType(source, R.id.iv_funny_recommend, "field 'mIvFunnyRecommend'", ImageView.class);
    target.mTvFunnyRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_funny_recommend_title, "field 'mTvFunnyRecommendTitle'", TextView.class);
    target.mTvFunnyRecommendSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_funny_recommend_sub_title, "field 'mTvFunnyRecommendSubTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_funny_newest, "field 'mRlFunnyNewest' and method 'onViewClicked'");
    target.mRlFunnyNewest = Utils.castView(view, R.id.rl_funny_newest, "field 'mRlFunnyNewest'", RelativeLayout.class);
    newestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mTvFunnyNewest = Utils.findRequiredViewAsType(source, R.id.tv_funny_newest, "field 'mTvFunnyNewest'", TextView.class);
    target.mIvFunnyNewest = Utils.findRequiredViewAsType(source, R.id.iv_funny_newest, "field 'mIvFunnyNewest'", ImageView.class);
    target.mTvFunnyNewestTitle = Utils.findRequiredViewAsType(source, R.id.tv_funny_newest_title, "field 'mTvFunnyNewestTitle'", TextView.class);
    target.mTvFunnyNewestSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_funny_newest_sub_title, "field 'mTvFunnyNewestSubTitle'", TextView.class);
    target.rvFunnyMore = Utils.findRequiredViewAsType(source, R.id.rv_funny_more, "field 'rvFunnyMore'", RecyclerView.class);
    target.rvFunnyBottom = Utils.findRequiredViewAsType(source, R.id.rv_funny_bottom, "field 'rvFunnyBottom'", RecyclerView.class);
    // llDefault is clickable here, but onViewClicked has no case for its id.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // The top tiles and the refresh button are bound only for clicks and have no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.rl_top_left, "method 'onViewClicked'");
    topLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_top_right, "method 'onViewClicked'");
    topRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshView = view;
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
    FunnyHomeFragment target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment fields are cleared so the fragment no longer holds views from a destroyed
    // layout.
    target.mTvFunny = null;
    target.mTvTopLeftTitle = null;
    target.mTvTopLeftSubTitle = null;
    target.mTvTopRightTitle = null;
    target.mTvTopRightSubTitle = null;
    target.mRlFunnyRecommend = null;
    target.mTvFunnyRecommend = null;
    target.mIvFunnyRecommend = null;
    target.mTvFunnyRecommendTitle = null;
    target.mTvFunnyRecommendSubTitle = null;
    target.mRlFunnyNewest = null;
    target.mTvFunnyNewest = null;
    target.mIvFunnyNewest = null;
    target.mTvFunnyNewestTitle = null;
    target.mTvFunnyNewestSubTitle = null;
    target.rvFunnyMore = null;
    target.rvFunnyBottom = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    // Each listener captures target, so it is detached before its view reference is dropped.
    recommendView.setOnClickListener(null);
    recommendView = null;
    newestView.setOnClickListener(null);
    newestView = null;
    defaultView.setOnClickListener(null);
    defaultView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    topRightView.setOnClickListener(null);
    topRightView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
  }
}
