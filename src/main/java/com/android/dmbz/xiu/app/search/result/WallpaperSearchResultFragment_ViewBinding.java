/*
 * Connects the fragment's annotated fields to the views found by id in the inflated layout, and
 * routes clicks on five views to onViewClicked. The constructor fills the fields and installs the
 * listeners, keeping each clicked view so unbind can later detach its listener. unbind clears
 * every field and may run only once.
 */
package com.android.dmbz.xiu.app.search.result;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WallpaperSearchResultFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private WallpaperSearchResultFragment target;

  private View defaultView;

  private View categoryView;

  private View enterDiyView;

  private View enterImportView;

  private View refreshButton;

  @UiThread
  public WallpaperSearchResultFragment_ViewBinding(final WallpaperSearchResultFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, and it names the field in the message.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recommendRefreshLayout = Utils.findRequiredViewAsType(source, R.id.recommend_refreshLayout, "field 'recommendRefreshLayout'", SmartRefreshLayout.class);
    // ll_default is both a field and a click target, so it is looked up once, cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    defaultView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before handing the view to
    // onViewClicked, which then switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_go_category, "field 'tvCategory' and method 'onViewClicked'");
    target.tvCategory = Utils.castView(view, R.id.tv_go_category, "field 'tvCategory'", TextView.class);
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvRecommendVideos = Utils.findRequiredViewAsType(source, R.id.rv_recommend_videos, "field 'rvRecommendVideos'", RecyclerView.class);
    // btn_refresh, ll_enter_diy and ll_enter_import have no field, only a click handler, so only
    // the view is kept.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    refreshButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enter_diy, "method 'onViewClicked'");
    enterDiyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_enter_import, "method 'onViewClicked'");
    enterImportView = view;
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
    WallpaperSearchResultFragment target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.refreshLayout = null;
    target.recommendRefreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvCategory = null;
    target.rvRecommendVideos = null;

    // Removing each listener drops the views' references to the fragment before the stored views
    // are released.
    defaultView.setOnClickListener(null);
    defaultView = null;
    categoryView.setOnClickListener(null);
    categoryView = null;
    refreshButton.setOnClickListener(null);
    refreshButton = null;
    enterDiyView.setOnClickListener(null);
    enterDiyView = null;
    enterImportView.setOnClickListener(null);
    enterImportView = null;
  }
}
