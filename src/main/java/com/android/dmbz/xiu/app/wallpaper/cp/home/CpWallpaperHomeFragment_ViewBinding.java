/*
 * Binds the home fragment's views to its fields and connects ll_default and btn_refresh to its
 * onViewClicked method, then undoes all of it in unbind. Each view is looked up by id under source
 * and must exist with the stated type. The two click sources are kept in fields so that unbind can
 * detach their listeners. unbind may run once; a second call throws because target is already
 * null.
 */
package com.android.dmbz.xiu.app.wallpaper.cp.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CpWallpaperHomeFragment_ViewBinding implements Unbinder {
  private CpWallpaperHomeFragment target;

  /**
   * ll_default is also assigned to target.llDefault. This separate copy lets unbind reach the view
   * after that field has been nulled.
   */
  private View viewDefault;

  private View viewRefresh;

  @UiThread
  public CpWallpaperHomeFragment_ViewBinding(final CpWallpaperHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRootView'", ConstraintLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_default is found once as a plain View and then cast, because it is both a field and a
    // click source.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // llEmpty and tvEmpty have no click handling and are plain field bindings.
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // btn_refresh has no field on the fragment; its listener is the only binding.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CpWallpaperHomeFragment target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRootView = null;
    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    // Removing the listeners drops the views' references to the fragment held through the
    // anonymous listener classes.
    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
