/*
 * Binds HotRankListFragment's five view fields to the layout and routes clicks on ll_default and
 * btn_refresh to onViewClicked. unbind clears the fields and detaches both listeners.
 */
package com.android.dmbz.xiu.app.hotrank.list;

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

public class HotRankListFragment_ViewBinding implements Unbinder {
  private HotRankListFragment target;

  /**
   * The two click sources are kept so that unbind can remove their listeners.
   */
  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public HotRankListFragment_ViewBinding(final HotRankListFragment target, View source) {
    this.target = target;

    View view;
    target.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    target.mRvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'mRvVideos'", RecyclerView.class);
    target.mTvRelativeTopic = Utils.findRequiredViewAsType(source, R.id.tv_relative_topic, "field 'mTvRelativeTopic'", TextView.class);
    target.mRvRelativeList = Utils.findRequiredViewAsType(source, R.id.rv_relative_topic, "field 'mRvRelativeList'", RecyclerView.class);
    // ll_default is looked up once and serves both as the mLayoutDefault field and as a click
    // source. castView checks that it is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    target.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    llDefaultView = view;
    // Debounced, so a quick double tap leads to one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    btnRefreshView = view;
    // Same debouncing for the refresh button, and it feeds the same handler, which tells the two
    // apart by view id.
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
    HotRankListFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoadingLottie = null;
    target.mRvVideos = null;
    target.mTvRelativeTopic = null;
    target.mRvRelativeList = null;
    target.mLayoutDefault = null;

    // Removing the listeners drops their hold on the fragment, since each anonymous listener
    // captures target.
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
