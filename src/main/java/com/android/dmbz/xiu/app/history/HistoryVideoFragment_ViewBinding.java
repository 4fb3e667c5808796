/*
 * Binds HistoryVideoFragment's fields to views found by id in the given root and routes clicks on
 * ll_default, btn_go_main and btn_refresh to its onViewClicked. The constructor must run after the
 * layout is inflated, because each required lookup fails when an id is missing. unbind clears
 * every bound field and click listener once, and a second call throws.
 */
package com.android.dmbz.xiu.app.history;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordedor.xiu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HistoryVideoFragment_ViewBinding implements Unbinder {
  private HistoryVideoFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewLlDefault;

  private View viewGoMain;

  private View viewRefresh;

  @UiThread
  public HistoryVideoFragment_ViewBinding(final HistoryVideoFragment target, View source) {
    this.target = target;

    View view;
    target.rvVideos = Utils.findRequiredViewAsType(source, R.id.rv_videos, "field 'rvVideos'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // Looked up as a plain View first so the same view can be cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.ll_default, "field 'llDefault' and method 'onViewClicked'");
    target.llDefault = Utils.castView(view, R.id.ll_default, "field 'llDefault'", LinearLayout.class);
    viewLlDefault = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, com.nordedor.xiu.R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    target.tvEmptySub = Utils.findRequiredViewAsType(source, R.id.tv_empty_sub, "field 'tvEmptySub'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_main, "field 'mGoMainBtn' and method 'onViewClicked'");
    target.mGoMainBtn = Utils.castView(view, R.id.btn_go_main, "field 'mGoMainBtn'", Button.class);
    viewGoMain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRgHistory = Utils.findRequiredViewAsType(source, R.id.rg_history, "field 'mRgHistory'", RadioGroup.class);
    target.mRbPanorama = Utils.findRequiredViewAsType(source, R.id.rb_panorama, "field 'mRbPanorama'", RadioButton.class);
    target.mRbOtherLike = Utils.findRequiredViewAsType(source, R.id.rb_other_like, "field 'mRbOtherLike'", RadioButton.class);
    // btn_refresh has no field and is kept only for its listener.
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
    // target is copied before being cleared, so a second call finds null and throws.
    HistoryVideoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvVideos = null;
    target.refreshLayout = null;
    target.llDefault = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.tvEmptySub = null;
    target.mGoMainBtn = null;
    target.mRgHistory = null;
    target.mRbPanorama = null;
    target.mRbOtherLike = null;

    // Listeners are removed so the views no longer refer back to the fragment.
    viewLlDefault.setOnClickListener(null);
    viewLlDefault = null;
    viewGoMain.setOnClickListener(null);
    viewGoMain = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
