/*
 * Binds a WallpaperFragment's views from an inflated root and sends clicks on six views to the
 * fragment's single onViewClicked handler. The constructor looks up each view by id and assigns
 * the typed ones to fragment fields. It also keeps every clickable view in a field of its own so
 * that unbind can later detach the listeners. unbind must run at most once, after the constructor,
 * and it clears the fragment's fields and the listeners.
 */
package com.android.dmbz.xiu.app.wallpaper.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WallpaperFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private WallpaperFragment fragment;

  private View defaultLayoutView;

  private View categoryHintView;

  private View backTopView;

  /**
   * The refresh, close and go-category views have no fragment field, so these references are the
   * only way unbind can reach them to remove their listeners.
   */
  private View refreshButton;

  private View closeView;

  private View goCategoryView;

  /**
   * Each required lookup fails with an exception if its id is missing from source, so the layout
   * must contain every id looked up here. The quoted description strings are used only in that
   * failure message.
   */
  @UiThread
  public WallpaperFragment_ViewBinding(final WallpaperFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mLoadingLottie = Utils.findRequiredViewAsType(source, R.id.loading_lottie, "field 'mLoadingLottie'", LottieAnimationView.class);
    fragment.mRvWallpapers = Utils.findRequiredViewAsType(source, R.id.rv_wallpapers, "field 'mRvWallpapers'", RecyclerView.class);
    fragment.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // Found once as a plain View so that the same reference can be cast into the fragment field
    // and also given a listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'mLayoutDefault' and method 'onViewClicked'");
    fragment.mLayoutDefault = Utils.castView(view, R.id.ll_default, "field 'mLayoutDefault'", LinearLayout.class);
    defaultLayoutView = view;
    // The debouncing listener suppresses rapid repeat taps. All six listeners pass the tapped view
    // on, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    fragment.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_category_hint, "field 'mRlCategoryHint' and method 'onViewClicked'");
    fragment.mRlCategoryHint = Utils.castView(view, R.id.rl_category_hint, "field 'mRlCategoryHint'", RelativeLayout.class);
    categoryHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_top, "field 'mIvBackTop' and method 'onViewClicked'");
    fragment.mIvBackTop = Utils.castView(view, R.id.iv_back_top, "field 'mIvBackTop'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    // These last three views are only wired for clicks and are not stored in the fragment.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, com.nordedor.xiu.R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_go_category, "method 'onViewClicked'");
    goCategoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the rest of the method still has the
    // fragment.
    WallpaperFragment fragment = this.fragment;
    // A second call finds null here and throws rather than clearing again.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mLoadingLottie = null;
    fragment.mRvWallpapers = null;
    fragment.mRefreshLayout = null;
    fragment.mLayoutDefault = null;
    fragment.llEmpty = null;
    fragment.mRlCategoryHint = null;
    fragment.mIvBackTop = null;

    // The listeners are removed as well, because each anonymous listener holds the fragment and
    // would keep it reachable from the views.
    defaultLayoutView.setOnClickListener(null);
    defaultLayoutView = null;
    categoryHintView.setOnClickListener(null);
    categoryHintView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
    refreshButton.setOnClickListener(null);
    refreshButton = null;
    closeView.setOnClickListener(null);
    closeView = null;
    goCategoryView.setOnClickListener(null);
    goCategoryView = null;
  }
}
