/*
 * Binds the template list fragment's views. The constructor looks up six required views by id into
 * the fragment's fields, and routes debounced clicks on ll_default and btn_refresh to
 * onViewClicked. A missing id or a wrong view type fails at bind time. unbind may run once; it
 * nulls the fields and detaches both listeners so the views stop holding the fragment.
 */
package com.android.dmbz.xiu.app.wallpaper.qr.home;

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

public class QrWallpaperHomeFragment_ViewBinding implements Unbinder {
  private QrWallpaperHomeFragment target;

  private View viewDefault;

  private View viewRefresh;

  @UiThread
  public QrWallpaperHomeFragment_ViewBinding(final QrWallpaperHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRootView'", ConstraintLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // ll_default is both a field and a click target, so it is found as a View, cast for the field
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    viewDefault = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // btn_refresh has no field in the fragment; this reference exists only so unbind can remove
    // its listener.
    view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onViewClicked'");
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView); 
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrWallpaperHomeFragment target = this.target;
    // A repeated unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClRootView = null;
    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    viewDefault.setOnClickListener(null);
    viewDefault = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
