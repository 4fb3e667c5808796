/*
 * Connects TemplateFragment's bound view fields and its click handler to views in the inflated
 * layout. The constructor looks up each required view by id, casts it where needed, and routes
 * clicks on ll_default and btn_refresh to onViewClicked through debouncing listeners. unbind
 * reverses all of this and may be called only once.
 */
package com.android.dmbz.xiu.app.create.recommend.template;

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

public class TemplateFragment_ViewBinding implements Unbinder {
  private TemplateFragment target;

  private View llDefaultView;

  private View btnRefreshView;

  @UiThread
  public TemplateFragment_ViewBinding(final TemplateFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the quoted field, if the id is missing from the layout
    // or the view has another type.
    target.mClRootView = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'mClRootView'", ConstraintLayout.class);
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    // The clickable views are kept so that unbind can remove their listeners.
    llDefaultView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClicked.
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
    TemplateFragment target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, fragment callbacks that touch these fields see null.
    target.mClRootView = null;
    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;

    llDefaultView.setOnClickListener(null);
    llDefaultView = null;
    btnRefreshView.setOnClickListener(null);
    btnRefreshView = null;
  }
}
