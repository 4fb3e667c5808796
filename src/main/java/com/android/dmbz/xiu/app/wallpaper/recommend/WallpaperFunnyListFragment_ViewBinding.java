/*
 * Connects WallpaperFunnyListFragment's views using ButterKnife. Five views are stored in the
 * fragment's fields. ll_default and btn_refresh get debounced click listeners that both call
 * onViewClicked, which tells them apart by view id. unbind clears every field and listener and may
 * run only once per binding.
 */
package com.android.dmbz.xiu.app.wallpaper.recommend;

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

public class WallpaperFunnyListFragment_ViewBinding implements Unbinder {
  private WallpaperFunnyListFragment target;

  /**
   * Kept because ll_default is both a bound field and a click target, and unbind needs it to
   * remove the listener.
   */
  private View llDefaultView;

  /**
   * btn_refresh has no field in the fragment, so this is the only reference used to detach its
   * listener.
   */
  private View btnRefreshView;

  @UiThread
  public WallpaperFunnyListFragment_ViewBinding(final WallpaperFunnyListFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has the wrong type, so
    // the layout must provide all five views.
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    llDefaultView = view;
    // DebouncingOnClickListener suppresses clicks that follow another in quick succession, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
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
    // Reading and then nulling target makes a second unbind fail fast with IllegalStateException
    // instead of clearing twice.
    WallpaperFunnyListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    // Listeners are cleared before the references are dropped, so the views stop calling back into
    // the fragment.
    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
